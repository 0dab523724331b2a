package ro.mirivio.staff.core.auth

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.security.KeyStore

/**
 * Deschide SharedPreferences criptate (EncryptedSharedPreferences + cheie master
 * în Android Keystore) și se VINDECĂ singur dacă fișierul nu se poate deschide.
 *
 * Recuperarea are două trepte: (1) ștergem fișierul și îl refacem gol; (2) dacă tot nu se
 * deschide, ștergem și cheia master și refacem totul de la zero.
 */
object SecurePrefs {

    fun open(context: Context, name: String): SharedPreferences =
        openOrReset(
            name = name,
            create = { create(context, name) },
            deleteFile = { context.deleteSharedPreferences(name) },
            deleteMasterKey = { deleteMasterKey() },
            report = { t ->
                try {
                    FirebaseCrashlytics.getInstance().recordException(t)
                } catch (_: Throwable) {
                    // Crashlytics poate să nu fie inițializat.
                    // Recuperarea nu are nevoie de raportare ca să rămână corectă.
                }
            },
        )

    /**
     * Trepte:
     *  1. deschide normal.
     *  2. eșuează → `deleteFile` + reîncercare;
     *  3. tot eșuează → `deleteMasterKey` + `deleteFile` + reîncercare.
     * Pașii Android-ului sunt primiți ca funcții.
     */
    internal fun <T> openOrReset(
        name: String,
        create: () -> T,
        deleteFile: () -> Unit,
        deleteMasterKey: () -> Unit,
        report: (Throwable) -> Unit,
    ): T {
        try {
            return create()
        } catch (first: Exception) {
            report(SecurePrefsReset("fișierul „$name” nu s-a putut deschide — se șterge și se refac gol", first))
            deleteFile()
            try {
                return create()
            } catch (second: Exception) {
                report(SecurePrefsReset("„$name” tot nu se deschide — se șterge și cheia master", second))
                // Deleting the master key makes any keysets stored in this file unreadable, so the
                // file is removed again after the key, not before.
                deleteMasterKey()
                deleteFile()
                return create() // dacă aici aruncă, excepția se propagă
            }
        }
    }

    /**
     * The MasterKey is built on every call. If deleteMasterKey removed it, the builder generates a
     * fresh one.
     */
    private fun create(context: Context, name: String): SharedPreferences =
        EncryptedSharedPreferences.create(
            context,
            name,
            MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )

    /**
     * Șterge cheia master din Android Keystore.
     */
    private fun deleteMasterKey() {
        try {
            // AndroidKeyStore must be loaded, with a null parameter, before entries can be
            // deleted.
            val store = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            // This is the default alias MasterKey.Builder uses when none is set, so it removes the
            // key create() builds.
            store.deleteEntry("_androidx_security_master_key_")
        } catch (_: Throwable) {
            // best-effort — erorile se ignoră
        }
    }
}
