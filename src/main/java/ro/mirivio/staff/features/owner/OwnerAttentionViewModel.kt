/*
 * Exposes the owner's attention screen as one State flow that the screen collects. Building the
 * view model starts a refresh. Each refresh marks loading, asks the gateway once, and folds the
 * result into State. A success runs the payload through OwnerAttentionMapper, Forbidden asks the
 * user to log in again, Offline and Timeout set offline, and any other result carries the
 * gateway's human message.
 */
package ro.mirivio.staff.features.owner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import ro.mirivio.staff.core.gateway.OwnerGateway
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.humanMessage

/**
 * Ecranul „La ce se uită" — citește semnalele de la gateway, la pornire
 * și la fiecare refresh.
 */
class OwnerAttentionViewModel @Inject constructor(
    private val gateway: OwnerGateway,
) : ViewModel() {

    data class State(
        val loading: Boolean = true,
        val ui: OwnerAttentionUi? = null,
        val error: String? = null,
        val needsRelogin: Boolean = false,
        val offline: Boolean = false,
    )

    /**
     * Only this class writes the mutable flow; it is published through ui with the read-only
     * StateFlow type.
     */
    private val _state = MutableStateFlow(State())
    val ui: StateFlow<State> = _state

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            // Clears the previous error, relogin and offline flags so they don't outlive a retry;
            // ui is not cleared here.
            _state.update { it.copy(loading = true, error = null, needsRelogin = false, offline = false) }
            when (val r = gateway.attention()) {
                is StaffResult.Success -> _state.update {
                    // A null payload leaves ui null, with loading off and no error.
                    it.copy(
                        loading = false,
                        ui = r.value?.let(OwnerAttentionMapper::map),
                        error = null,
                    )
                }
                is StaffResult.Forbidden -> _state.update {
                    it.copy(
                        loading = false,
                        error = "Contul tău nu are încă dreptul pentru ecranul ăsta. Ieși și intră din nou.",
                        needsRelogin = true,
                    )
                }
                is StaffResult.Offline, is StaffResult.Timeout -> _state.update {
                    it.copy(
                        loading = false,
                        offline = true,
                        error = "Fără rețea — cifrele astea se citesc doar proaspete, nu se arată din memorie.",
                    )
                }
                else -> _state.update {
                    // Every other result kind gets its user text from humanMessage.
                    it.copy(loading = false, error = r.humanMessage())
                }
            }
        }
    }
}
