/*
 * Holds the login screen state and turns either a password login or a switch to a stored account
 * into a navigation target. Both paths pick the route from the account's abilities and operation
 * profile, fall back to the role's no-zones route, and publish it in goTo. The screen must then
 * call onNavigated to clear the target, the password and the loading flag.
 */
package ro.mirivio.staff.features.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ro.mirivio.staff.core.auth.AccountStore
import ro.mirivio.staff.core.auth.AuthRepository
import ro.mirivio.staff.core.auth.StaffAccount
import ro.mirivio.staff.core.gateway.PushGateway
import ro.mirivio.staff.core.session.AccountSwitch
import ro.mirivio.staff.navigation.Routes
import ro.mirivio.staff.navigation.Zones

class LoginViewModel @Inject constructor(
    private val auth: AuthRepository,
    private val push: PushGateway,
    private val accounts: AccountStore,
    private val accountSwitch: AccountSwitch,
) : ViewModel() {

    /**
     * The stored-account list is read once here and refreshed only after a successful password
     * login.
     */
    private val _ui = MutableStateFlow(LoginUiState(existing = accounts.accounts.map { it.asExisting() }))
    val ui: StateFlow<LoginUiState> = _ui

    fun onEmail(v: String) { _ui.value = _ui.value.copy(email = v, error = null) }
    fun onPassword(v: String) { _ui.value = _ui.value.copy(password = v, error = null) }
    /**
     * Clearing loading here releases the guard set in login(), and resetting goTo stops the same
     * target from being delivered twice.
     */
    fun onNavigated() { _ui.value = _ui.value.copy(password = "", loading = false, goTo = null) }

    fun login() {
        val current = _ui.value
        if (current.loading) return // double-tap guard
        if (current.email.isBlank() || current.password.isBlank()) {
            _ui.value = current.copy(error = "Completează emailul și parola.")
            return
        }
        // The login call below uses the `current` snapshot, so edits to email or password made
        // while it runs do not affect this attempt.
        _ui.value = current.copy(loading = true, error = null)
        viewModelScope.launch {
            // Only the email is trimmed; the password is sent exactly as typed.
            auth.login(current.email.trim(), current.password)
                .onSuccess { acc ->
                    viewModelScope.launch { push.register() } // never blocks navigation
                    // Loading stays set until the screen reports navigation via onNavigated().
                    val target = Zones.defaultZone(Zones.forAbilities(acc.abilities.toSet(), acc.operationProfile))?.graphRoute
                        ?: Routes.noZones(acc.role)
                    // Reads _ui.value afresh instead of `current`, so field edits made during the
                    // call are kept.
                    _ui.value = _ui.value.copy(
                        existing = accounts.accounts.map { it.asExisting() }, goTo = target,
                    )
                }
                .onFailure { _ui.value = _ui.value.copy(loading = false, error = it.message) }
        }
    }

    /** Switch to an already-signed-in user without using their password. */
    fun enter(accountId: String) {
        // Ignored while a login is in flight or its target still awaits onNavigated, because
        // loading stays set until then.
        if (_ui.value.loading) return
        // Switch accounts before navigation is triggered.
        accountSwitch.switchTo(accountId, announce = false)
        val active = accounts.active ?: return // stored account is gone → stay on login
        // Same routing rule as login(): the default zone's graph route, or the role's no-zones
        // route when no zone is found.
        val target = Zones.defaultZone(Zones.forAbilities(active.abilities.toSet(), active.operationProfile))?.graphRoute
            ?: Routes.noZones(active.role)
        _ui.value = _ui.value.copy(goTo = target)
    }

    /**
     * Labels the account with its restaurant name, or with its base URL when that name is null.
     */
    private fun StaffAccount.asExisting() = ExistingAccount(id, restaurantName ?: baseUrl)
}
