package ro.mirivio.staff.core.session

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import ro.mirivio.staff.core.auth.AccountStore
import ro.mirivio.staff.core.auth.SessionEvents
import ro.mirivio.staff.core.ui.theme.BrandTheme

/**
 * Switch-ul unic de cont.
 *
 * Pașii, în ordine:
 *  1. **Golește store-urile user-scoped** ([UserScopedStore]), înainte de orice cerere din noua identitate.
 *  2. **Închide socketul** contului vechi.
 *  3. **Comută activul** + pune-i paleta de brand.
 *  4. **Anunță schimbarea** prin [SessionEvents.emitAccountSwitched], dacă `announce` e `true`.
 */
@Singleton
class AccountSwitch @Inject constructor(
    private val accounts: AccountStore,
    // Set prin multibinding (SessionModule): aceleași store-uri le golește și SessionLogout.
    private val stores: @JvmSuppressWildcards Set<UserScopedStore>,
    private val realtime: RealtimeReset,
    private val sessionEvents: SessionEvents,
) {
    /**
     * Trece TOATĂ app-ul pe contul cu [accountId].
     *
     * @param announce dacă se emite evenimentul de cont schimbat.
     */
    @Suppress("TooGenericExceptionCaught")
    fun switchTo(accountId: String, announce: Boolean = true) {
        // Contul deja activ: nu goli cache-urile unei sesiuni sănătoase pentru nimic.
        if (accounts.active?.id == accountId) return

        // 1) Fiecare store rulează runCatching { clear() }. Golirea e best-effort: un store care
        //    eșuează nu blochează trecerea.
        stores.forEach { store ->
            runCatching { store.clear() }
                .onSuccess { Log.i(TAG, "Golit: ${store.storeName}") }
                .onFailure { e -> Log.w(TAG, "Nu s-a putut goli ${store.storeName}: ${e.message}") }
        }

        // 2) Socketul — din vechiul cont, înainte să devină "activul".
        runCatching { realtime.shutdown() }
            .onFailure { e -> Log.w(TAG, "Socketul nu s-a închis curat: ${e.message}") }

        // 3) Abia acum activul trece — și culorile odată cu el.
        accounts.setActive(accountId)
        // Reads the account back after setActive, so the palette comes from the new active
        // account. A null account or brand is passed on as null.
        BrandTheme.apply(accounts.active?.brand)

        // 4) Anunță schimbarea de cont.
        if (announce) {
            // Emitted last, so listeners see cleared stores, a closed socket and the new account
            // already active.
            sessionEvents.emitAccountSwitched(accountId)
        }
    }

    private companion object {
        const val TAG = "AccountSwitch"
    }
}
