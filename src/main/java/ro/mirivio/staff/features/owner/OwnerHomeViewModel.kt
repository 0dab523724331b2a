/*
 * Loads the owner's home figures through the gateway and exposes them as one observable state for
 * the screen. Construction starts the first refresh, and each refresh resets the flags, awaits
 * home() and turns the result case into figures, an error text, a relogin flag or an offline flag.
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

class OwnerHomeViewModel @Inject constructor(
    private val gateway: OwnerGateway,
) : ViewModel() {

    data class State(
        val loading: Boolean = true,
        val ui: OwnerHomeUi? = null,
        val error: String? = null,
        /** Access was denied; signing out and back in may restore it. */
        val needsRelogin: Boolean = false,
        /** No network: these figures are only read fresh, never shown from memory. */
        val offline: Boolean = false,
    )

    private val _ui = MutableStateFlow(State())
    val ui: StateFlow<State> = _ui

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // Clears earlier failure flags before the call but keeps the previous ui, so any old
            // figures stay visible while reloading.
            _ui.update { it.copy(loading = true, error = null, needsRelogin = false, offline = false) }
            when (val r = gateway.home()) {
                is StaffResult.Success -> _ui.update {
                    // A successful result with a null value sets ui to null instead of keeping the
                    // earlier figures.
                    it.copy(loading = false, ui = r.value?.let(OwnerHomeMapper::map), error = null)
                }
                is StaffResult.Forbidden -> _ui.update {
                    it.copy(
                        loading = false,
                        error = "Contul tău nu are încă dreptul pentru ecranul ăsta. Ieși și intră din nou.",
                        needsRelogin = true,
                    )
                }
                is StaffResult.Offline, is StaffResult.Timeout -> _ui.update {
                    // Offline and Timeout are handled the same way, and the existing ui is left
                    // untouched.
                    it.copy(
                        loading = false,
                        offline = true,
                        error = "Fără rețea — cifrele astea se citesc doar proaspete, nu se arată din memorie.",
                    )
                }
                else -> _ui.update {
                    // Any other result keeps the current ui and shows humanMessage() as the error.
                    it.copy(loading = false, error = r.humanMessage())
                }
            }
        }
    }
}
