/*
 * Loads delivery zones from the gateway when the view model is created and on every refresh call,
 * and exposes the outcome as one State flow. Each refresh marks loading and clears old flags, then
 * turns the gateway result into a mapped UI model, a relogin prompt, an offline message or a
 * generic error. Each branch copies the current state, so an earlier ui value stays in place when
 * a later load fails.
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
 * Cere zonele de la gateway si le transforma in model de UI prin
 * OwnerDeliveriesMapper; viewmodel-ul doar declanseaza si arata.
 */
class OwnerDeliveriesViewModel @Inject constructor(
    private val gateway: OwnerGateway,
) : ViewModel() {

    data class State(
        val loading: Boolean = true,
        val ui: OwnerDeliveriesUi? = null,
        val error: String? = null,
        val needsRelogin: Boolean = false,
        val offline: Boolean = false,
    )

    private val _ui = MutableStateFlow(State())
    val ui: StateFlow<State> = _ui

    /**
     * State starts with loading = true, so the first emission already shows loading before this
     * launch runs.
     */
    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            // Clearing error and flags first keeps a message from an earlier attempt from
            // surviving a new load.
            _ui.update { it.copy(loading = true, error = null, needsRelogin = false, offline = false) }
            when (val r = gateway.zones()) {
                is StaffResult.Success -> _ui.update {
                    // A null success value gives a null ui, not an error.
                    it.copy(
                        loading = false,
                        ui = r.value?.let(OwnerDeliveriesMapper::map),
                        error = null,
                    )
                }
                is StaffResult.Forbidden -> _ui.update {
                    it.copy(
                        loading = false,
                        error = "Contul tău nu are încă dreptul pentru ecranul ăsta. Ieși și intră din nou.",
                        needsRelogin = true,
                    )
                }
                // Offline and Timeout share one message and both set offline = true.
                StaffResult.Offline, StaffResult.Timeout -> _ui.update {
                    it.copy(
                        loading = false,
                        error = "Fără rețea — cifrele astea se citesc doar proaspete, nu se arată din memorie.",
                        offline = true,
                    )
                }
                else -> _ui.update {
                    it.copy(
                        loading = false,
                        error = r.humanMessage(),
                    )
                }
            }
        }
    }
}
