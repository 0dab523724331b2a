/*
 * Holds the ops timing screen state and reloads it from the gateway, starting once at
 * construction. Each refresh marks loading, clears the error and flags, then turns one gateway
 * result into a state. Success sets the mapped model, Forbidden asks for re-login, Offline and
 * Timeout set offline, and any other result shows its human message.
 */
package ro.mirivio.staff.features.owner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ro.mirivio.staff.core.gateway.OwnerGateway
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.humanMessage

/**
 * Starea ecranului de timing ops; datele vin din [OwnerGateway] și sunt
 * transformate pentru afișare de [OwnerOpsMapper].
 */
class OwnerOpsViewModel @Inject constructor(
    private val gateway: OwnerGateway,
) : ViewModel() {

    data class State(
        val loading: Boolean = true,
        val ui: OwnerOpsUi? = null,
        val error: String? = null,
        val needsRelogin: Boolean = false,
        val offline: Boolean = false,
    )

    private val state = MutableStateFlow(State())
    val ui: StateFlow<State> = state

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            // The ui field is left as it is, so an earlier loaded model stays in state while
            // loading and after any failure.
            state.update { it.copy(loading = true, error = null, needsRelogin = false, offline = false) }
            when (val result = gateway.opsTiming()) {
                is StaffResult.Success -> state.update {
                    // A null success value sets ui to null rather than keeping the previous model.
                    it.copy(loading = false, error = null, ui = result.value?.let(OwnerOpsMapper::map))
                }
                is StaffResult.Forbidden -> state.update {
                    it.copy(loading = false, needsRelogin = true, error = "Contul tău nu are încă dreptul pentru ecranul ăsta. Ieși și intră din nou.")
                }
                // Offline and Timeout are matched as single objects and share one message.
                StaffResult.Offline, StaffResult.Timeout -> state.update {
                    it.copy(loading = false, offline = true, error = "Fără rețea — cifrele astea se citesc doar proaspete, nu se arată din memorie.")
                }
                else -> state.update {
                    it.copy(loading = false, error = result.humanMessage())
                }
            }
        }
    }
}
