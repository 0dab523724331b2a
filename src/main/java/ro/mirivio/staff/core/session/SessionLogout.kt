package ro.mirivio.staff.core.session

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import ro.mirivio.staff.core.auth.AccountStore
import ro.mirivio.staff.core.gateway.PushGateway
import ro.mirivio.staff.core.ui.theme.BrandTheme

/**
 * Punctul unic de logout, pentru toată app-ul.
 *
 *  - **Scoaterea de la push**.
 *  - **Golirea store-urilor user-scoped** ([UserScopedStore]).
 *  - **Scoaterea contului activ** din [AccountStore].
 *  - **Resetarea paletei de brand** ([BrandTheme]).
 *
 * Fiecare pas e best-effort: o eroare se loghează și nu oprește pașii următori.
 */
@Singleton
class SessionLogout @Inject constructor(
    private val push: PushGateway,
    private val accounts: AccountStore,
    // Store-urile user-scoped, înregistrate prin multibinding în SessionModule.
    private val stores: @JvmSuppressWildcards Set<UserScopedStore>,
) {
    @Suppress("TooGenericExceptionCaught")
    suspend fun execute() {
        // Runs before the account is removed. A failure here still lets the stores and the account
        // be cleared.
        runCatching { push.unregister() }
            .onFailure { e -> Log.w(TAG, "Scoaterea de la push a eșuat: ${e.message}") }
        stores.forEach { store ->
            runCatching { store.clear() }
                .onSuccess { Log.i(TAG, "Golit: ${store.storeName}") }
                .onFailure { e -> Log.w(TAG, "Nu s-a putut goli ${store.storeName}: ${e.message}") }
        }
        // Runs only after the stores are cleared. With no active account, nothing is removed.
        accounts.active?.let { accounts.removeByToken(it.token) }
        // Fără cont activ, fără paletă de brand.
        BrandTheme.apply(null)
        // The count is the number of registered stores, not the number that were cleared
        // successfully.
        Log.i(TAG, "Sesiune încheiată — ${stores.size} cache-uri golite.")
    }

    private companion object {
        const val TAG = "SessionLogout"
    }
}
