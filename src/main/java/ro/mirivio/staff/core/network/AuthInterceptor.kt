package ro.mirivio.staff.core.network

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import ro.mirivio.staff.core.auth.AccountStore
import ro.mirivio.staff.core.auth.SessionEvents

/**
 * Attaches the active account's bearer token (and app version headers) to every request,
 * and on a 401 drops the account whose token was rejected.
 *
 * Multi-tenant: when the active account uses a different base URL than the default
 * backend, outgoing requests are rewritten to that account's base URL while keeping
 * the same path.
 */
class AuthInterceptor(
    private val accounts: AccountStore,
    private val sessionEvents: SessionEvents,
    private val defaultBaseUrl: String,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read once so the rewrite, headers and 401 handling all use one account even if the
        // active one changes mid-call.
        val account = accounts.active
        val original = chain.request()

        // Only default-backend URLs are re-pointed; the prefix is swapped as text, so both base
        // URLs need matching trailing slashes.
        val url = if (account != null && original.url.toString().startsWith(defaultBaseUrl) &&
            account.baseUrl != defaultBaseUrl
        ) {
            // Re-point the path at this account's base URL.
            (account.baseUrl + original.url.toString().removePrefix(defaultBaseUrl))
                .toHttpUrl()
        } else {
            original.url
        }

        // header() replaces any existing value of that name.
        val request = original.newBuilder()
            .url(url)
            .header("Accept", "application/json")
            .header("X-App-Version", "0.30.2")
            .header("X-App-Version-Code", "331")
            .apply { account?.let { header("Authorization", "Bearer ${it.token}") } }
            .apply { account?.restaurantId?.let { header("X-Restaurant-Id", it.toString()) } }
            .build()

        val response = chain.proceed(request)

        // 401: remove the account whose token was rejected; only signal expiry if it is still the active one.
        if (response.code == 401 && account != null) {
            val stillActive = accounts.active?.token == account.token
            // A repeat 401 for the same token removes nothing, so expiry fires once.
            if (accounts.removeByToken(account.token) > 0 && stillActive) {
                sessionEvents.emitExpired()
            }
        }
        return response
    }
}
