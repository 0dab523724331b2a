/*
 * Loads the owner's zones through OwnerGateway and publishes the outcome as a single State on a
 * StateFlow. Each refresh first clears the old flags and sets loading. It then turns the gateway
 * result into mapped data, a relogin request, an offline notice or a generic error message.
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
 * Zonele de livrare pentru proprietar; se încarcă la creare și la fiecare [refresh].
 */
class OwnerZonesViewModel @Inject constructor(
    private val gateway: OwnerGateway,
) : ViewModel() {

    /**
     * Because loading defaults to true, the screen shows loading from the start, before the first
     * request finishes.
     */
    data class State(
        val loading: Boolean = true,
        val ui: OwnerZonesUi? = null,
        val error: String? = null,
        val needsRelogin: Boolean = false,
        val offline: Boolean = false,
    )

    private val _ui = MutableStateFlow(State())
    /**
     * The state is exposed read-only, so only this class changes it.
     */
    val ui: StateFlow<State> = _ui

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            // This clears error, relogin and offline flags left over from an earlier failed
            // attempt.
            _ui.update { it.copy(loading = true, error = null, needsRelogin = false, offline = false) }
            when (val r = gateway.zones()) {
                is StaffResult.Success -> _ui.update {
                    // A Success with a null value sets ui to null and drops the earlier data.
                    it.copy(loading = false, ui = r.value?.let(OwnerZonesMapper::map), error = null)
                }
                is StaffResult.Forbidden -> _ui.update {
                    // Forbidden leaves ui as it was and only adds the relogin flag and message.
                    it.copy(
                        loading = false,
                        needsRelogin = true,
                        error = "Contul tău nu are încă dreptul pentru ecranul ăsta. Ieși și intră din nou.",
                    )
                }
                // Fără rețea sau timeout: se păstrează ultimul ui, dar se marchează offline.
                is StaffResult.Offline -> _ui.update {
                    it.copy(
                        loading = false,
                        offline = true,
                        error = "Fără rețea — cifrele astea se citesc doar proaspete, nu se arată din memorie.",
                    )
                }
                // Timeout is matched by equality, not type, and gets the same handling as Offline.
                StaffResult.Timeout -> _ui.update {
                    it.copy(
                        loading = false,
                        offline = true,
                        error = "Fără rețea — cifrele astea se citesc doar proaspete, nu se arată din memorie.",
                    )
                }
                else -> _ui.update { it.copy(loading = false, error = r.humanMessage()) }
            }
        }
    }
}
