/*
 * Signs staff in through federated login, by email and password or by restaurant PIN, adds every
 * returned account to the shared AccountStore and switches to the first one. bootstrap then loads
 * /me for the active account, rebuilds its sibling accounts from that response, re-selects the
 * membership matching /me's restaurant and applies that account's brand theme. The small getters
 * read whichever account login or bootstrap last made active.
 */
package ro.mirivio.staff.core.auth

import javax.inject.Inject
import javax.inject.Singleton

import ro.mirivio.staff.BuildConfig
import ro.mirivio.staff.core.network.ApiErrors
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.network.MeData
import ro.mirivio.staff.core.session.AccountSwitch
import ro.mirivio.staff.core.ui.theme.BrandTheme

@Singleton
class AuthRepository @Inject constructor(
    private val api: ApiService,
    private val accounts: AccountStore,
    private val federated: FederatedLogin,
    private val switch: AccountSwitch,
) {
    /**
     * On success the first returned account becomes active. first() throws on an empty list, and
     * no runCatching is applied here, so that exception propagates.
     */
    suspend fun login(email: String, password: String): Result<StaffAccount> {
        val result = federated.authenticate(BuildConfig.AUTH_BASE_URL, email, password)
        return result.fold(
            onSuccess = { accounts ->
                accounts.forEach(this.accounts::add)
                switch.switchTo(accounts.first().id, false)
                Result.success(accounts.first())
            },
            onFailure = { Result.failure(it) },
        )
    }

    /**
     * Follows login, but also returns the person's name and test-device flag from the PIN auth
     * response.
     */
    suspend fun loginWithPin(restaurantSlug: String, pin: String): Result<PinLoginResult> {
        val result = federated.authenticateWithPin(BuildConfig.AUTH_BASE_URL, restaurantSlug, pin)
        return result.fold(
            onSuccess = { (accounts, auth) ->
                accounts.forEach(this.accounts::add)
                switch.switchTo(accounts.first().id, false)
                Result.success(
                    PinLoginResult(
                        account = accounts.first(),
                        personName = auth.user.name,
                        isTestDevice = auth.is_test_device,
                    ),
                )
            },
            onFailure = { Result.failure(it) },
        )
    }

    /**
     * runCatching turns any exception from the request, syncing or theming into a failure, which
     * mapError then rewraps.
     */
    suspend fun bootstrap(): Result<MeData> = runCatching {
        val me = api.me().data
        // Refresh the sibling accounts from /me and keep the active one in sync.
        val active = accounts.active
        if (active != null) {
            val fresh = FederatedLogin.accountsFor(
                baseUrl = active.baseUrl,
                token = active.token,
                role = me.role,
                abilities = me.abilities,
                me = me,
            )
            accounts.syncSiblings(active.token, fresh)
            // Pick the membership matching /me's restaurant,
            // wherever it sits in the sibling set.
            val newActive = fresh.firstOrNull { it.restaurantId == me.restaurant.id }
            // The active account changes only when a matching membership exists and differs;
            // otherwise the current one stays.
            if (newActive != null && accounts.active?.id != newActive.id) {
                accounts.setActive(newActive.id)
            }
        }

        // Uses the account active after syncing, or null when there is none.
        BrandTheme.apply(accounts.active?.brand)
        me
    }.mapError()

    fun hasToken(): Boolean = accounts.active != null

    fun abilities(): Set<String> = accounts.active?.abilities?.toSet() ?: emptySet()

    /**
     * The comparison with true counts a null flag or no active account as not stale.
     */
    fun abilitiesStale(): Boolean = accounts.active?.abilitiesStale == true

    fun operationProfile(): String? = accounts.active?.operationProfile

    /**
     * Success passes through unchanged; a failure keeps the original error as its cause.
     */
    private fun <T> Result<T>.mapError(): Result<T> = fold(
        onSuccess = { Result.success(it) },
        onFailure = { error -> Result.failure(HumanReadableError(message = ApiErrors.humanize(error), cause = error)) },
    )
}
