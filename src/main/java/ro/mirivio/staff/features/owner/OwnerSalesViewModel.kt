/*
 * Loads the owner's sales figures from OwnerGateway.salesChange into one State held in a
 * StateFlow, mapping successes through OwnerSalesMapper. A load starts at construction and on each
 * refresh call; every outcome clears loading, and a failure sets the error text plus at most one
 * of needsRelogin or offline.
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

class OwnerSalesViewModel @Inject constructor(
    private val gateway: OwnerGateway,
) : ViewModel() {

    data class State(
        val loading: Boolean = true,
        val ui: OwnerSalesUi? = null,
        val error: String? = null,
        val needsRelogin: Boolean = false,
        val offline: Boolean = false,
    )

    private val _ui = MutableStateFlow(State(loading = true))
    val ui: StateFlow<State> = _ui

    init { refresh() }

    /**
     * Cifrele se citesc doar live; offline și erorile se arată explicit.
     */
    fun refresh() {
        viewModelScope.launch {
            // Clearing the flags first keeps a banner from an earlier failure off a retry, while
            // the last ui stays visible during the reload.
            _ui.update { it.copy(loading = true, error = null, needsRelogin = false, offline = false) }
            when (val r = gateway.salesChange()) {
                is StaffResult.Success -> _ui.update {
                    // A success without a payload leaves ui null and sets no error.
                    it.copy(loading = false, ui = r.value?.let(OwnerSalesMapper::map), error = null)
                }
                is StaffResult.Forbidden -> _ui.update {
                    it.copy(loading = false, error = MESAJ_403, needsRelogin = true)
                }
                // A timeout is treated the same as no network and gets the offline message.
                StaffResult.Offline, StaffResult.Timeout -> _ui.update {
                    it.copy(loading = false, error = MESAJ_OFFLINE, offline = true)
                }
                else -> _ui.update { it.copy(loading = false, error = r.humanMessage()) }
            }
        }
    }
}
