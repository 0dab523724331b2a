package ro.mirivio.staff.core.auth

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import ro.mirivio.staff.BuildConfig

/** Construirea conexiunii federate + lista de conturi. */
@Module
object AuthModule {
    /**
     * The device name is passed as a lambda, so it is read when FederatedLogin invokes it, not
     * when the singleton is built.
     */
    @Provides
    @Singleton
    fun federatedLogin(json: Json, device: TokenStore): FederatedLogin =
        FederatedLogin(json) { device.deviceName }

    /**
     * Lista de conturi + migrarea din sesiunea de pe un singur cont.
     * Când lista e încă goală, sesiunea legacy devine lista de un cont;
     * cheile vechi se șterg.
     */
    @Provides
    @Singleton
    fun accountStore(@ApplicationContext context: Context, json: Json, legacy: TokenStore): AccountStore {
        // As a singleton, this store is built once, so migration runs at most once per process.
        val accounts = AccountStore(SecurePrefs.open(context, "staff_accounts"), json)
        accounts.migrateLegacy(
            legacy = LegacySession(
                token = legacy.token,
                role = legacy.role,
                abilities = legacy.abilities.toList(),
                abilitiesStale = legacy.abilitiesStale,
            ),
            defaultBaseUrl = BuildConfig.AUTH_BASE_URL,
            clearLegacy = legacy::clear,
        )
        // Migration finishes before any caller receives the store.
        return accounts
    }
}
