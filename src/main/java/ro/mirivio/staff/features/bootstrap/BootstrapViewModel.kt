/*
 * Decides where the app starts after launch. refresh runs once at construction and can be called
 * again later. It first checks for a local token, then calls the backend bootstrap and turns the
 * returned abilities and operation profile into allowed zones. The chosen zone's graph route, or
 * NoZones, or an error state, is published through the single flow exposed as ui.
 */
package ro.mirivio.staff.features.bootstrap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ro.mirivio.staff.core.gateway.SessionGateway
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.humanMessage
import ro.mirivio.staff.core.session.LastRoute
import ro.mirivio.staff.navigation.Zone
import ro.mirivio.staff.navigation.Zones

/**
 * Verifică sesiunea la pornire prin [SessionGateway.bootstrap]. Rezultatul decide graful
 * de navigare, prin abilitățile din backend trecute prin [Zones.forAbilities].
 */
class BootstrapViewModel @Inject constructor(
    private val session: SessionGateway,
    private val lastRoute: LastRoute,
) : ViewModel() {

    private val state = MutableStateFlow<BootstrapState>(BootstrapState.Loading)
    val ui: StateFlow<BootstrapState> = state

    init {
        refresh()
    }

    fun refresh() {
        // Without a token no network call is made, and the state moves straight to
        // Unauthenticated.
        if (!session.hasToken()) {
            state.value = BootstrapState.Unauthenticated
            return
        }
        // Resetting to Loading lets a retry after an error show progress again.
        state.value = BootstrapState.Loading
        viewModelScope.launch {
            when (val result = session.bootstrap()) {
                is StaffResult.Success -> {
                    val me = result.value
                    // When roles is empty this is null, and NoZones falls back to me.role.
                    val rawRole = me.roles.firstOrNull()
                    val zones = Zones.forAbilities(me.abilities.toSet(), session.operationProfile())
                    // Dacă ultima rută era o masă deschisă și zona Ospătar e permisă, se revine la Ospătar.
                    val startZone = if (lastRoute.openTable(System.currentTimeMillis()) != null && Zone.WAITER in zones) {
                        Zone.WAITER
                    } else {
                        Zones.defaultZone(zones)
                    }
                    state.value = if (startZone == null) {
                        BootstrapState.NoZones(rawRole ?: me.role)
                    } else {
                        BootstrapState.Authenticated(me, startZone.graphRoute)
                    }
                }
                // A refused session is treated like a missing token; any other failure becomes a
                // RecoverableError carrying its human-readable message.
                StaffResult.Unauthorized -> state.value = BootstrapState.Unauthenticated
                else -> state.value =
                    BootstrapState.RecoverableError(result.humanMessage())
            }
        }
    }
}
