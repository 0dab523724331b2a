/*
 * Drives the PIN sign-in screen through one state flow. The restaurant list comes from a fixed
 * string and is preselected only when it has a single entry. Digits build up until the fourth one
 * starts a login in the ViewModel's scope. Success sets a welcome name and a route to open once;
 * failure clears the PIN and may start a lock countdown. The screen must call onNavigated after it
 * navigates and lockExpired when the countdown ends.
 */
package ro.mirivio.staff.features.pin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ro.mirivio.staff.core.auth.AuthRepository
import ro.mirivio.staff.core.auth.HumanReadableError
import ro.mirivio.staff.navigation.Routes
import ro.mirivio.staff.navigation.Zones

class PinLoginViewModel @Inject constructor(
    private val auth: AuthRepository,
) : ViewModel() {

    companion object {
        const val PIN_LENGTH = 4
        const val UNKNOWN_LOCK = -1

        /**
         * The lockout countdown. Reads the structured `retry_after` field under
         * pin_locked/too_many_requests. Falls back to UNKNOWN_LOCK so an
         * unparseable lock still locks + counts down.
         */
        fun retryAfterOf(e: Throwable): Int? {
            // Walks the cause chain and uses the first HumanReadableError it finds, however deeply
            // it is wrapped.
            val hre = generateSequence(e) { it.cause }
                .filterIsInstance<HumanReadableError>()
                .firstOrNull()
            val detail = hre?.detail ?: return null
            val lockedKind = detail.code == "pin_locked" || detail.code == "too_many_requests"
            if (!lockedKind) return null
            // For example, a retry_after of ["30"] gives 30, while ["abc"] or a missing field
            // gives UNKNOWN_LOCK (-1).
            return detail.fields?.get("retry_after")?.firstOrNull()?.toIntOrNull() ?: UNKNOWN_LOCK
        }
    }

    /**
     * singleOrNull preselects only when exactly one tenant parses; with the two entries here,
     * tenant starts as null.
     */
    private val _ui = MutableStateFlow(
        PinUiState(tenants = parseTenants("bistro-alfa:Bistro Alfa|cafe-beta:Cafe Beta"))
            .let { it.copy(tenant = it.tenants.singleOrNull()) },
    )
    val ui: StateFlow<PinUiState> = _ui

    /** Scope this terminal to a restaurant, then ask for the numeric PIN. */
    fun chooseTenant(slug: String) {
        // A slug that matches no tenant sets tenant to null, which sends the screen back to the
        // picker.
        _ui.value = _ui.value.copy(tenant = _ui.value.tenants.firstOrNull { it.slug == slug }, error = null)
    }

    /** Change restaurant: back to the picker, with a clean PIN + error slate. */
    fun clearTenant() {
        // With a single tenant there is no picker to return to, so the call changes nothing.
        if (_ui.value.tenants.size > 1) {
            _ui.value = _ui.value.copy(tenant = null, pin = "", error = null)
        }
    }

    fun digit(d: Char) {
        val s = _ui.value
        if (s.loading || s.lockedSeconds != null || s.pin.length >= PIN_LENGTH || !d.isDigit()) return
        val next = s.pin + d
        _ui.value = s.copy(pin = next, error = null)
        // The fourth digit submits at once, for example "123" plus '4'.
        if (next.length == PIN_LENGTH) submit()
    }

    fun backspace() {
        val s = _ui.value
        if (s.loading) return
        _ui.value = s.copy(pin = s.pin.dropLast(1), error = null)
    }

    private fun submit() {
        val s = _ui.value
        // Without a tenant the full PIN stays in place, and digit() ignores input until backspace.
        val tid = s.tenant?.slug ?: return
        _ui.value = s.copy(loading = true, error = null)
        viewModelScope.launch {
            // The PIN is read from the snapshot taken before loading was set.
            auth.loginWithPin(tid, s.pin).onSuccess { r ->
                val zone = Zones.defaultZone(
                    Zones.forAbilities(r.account.abilities.toSet(), r.account.operationProfile),
                )
                _ui.value = _ui.value.copy(
                    pin = "",
                    loading = false,
                    welcome = r.personName,
                    goTo = zone?.graphRoute ?: Routes.noZones(r.account.role),
                )
            }.onFailure { e ->
                _ui.value = _ui.value.copy(
                    pin = "",
                    loading = false,
                    error = e.message,
                    lockedSeconds = retryAfterOf(e),
                )
            }
        }
    }

    fun onNavigated() {
        // Clear the PIN and the one-shot presentation state.
        _ui.value = _ui.value.copy(pin = "", goTo = null, welcome = null)
    }

    fun lockExpired() {
        _ui.value = _ui.value.copy(lockedSeconds = null, error = null)
    }
}
