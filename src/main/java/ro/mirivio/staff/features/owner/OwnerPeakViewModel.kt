/*
 * Holds the state of the owner's peak-hours screen in one MutableStateFlow, exposed read-only as
 * ui and filled by refresh(), which init starts once when the view model is created. Each refresh
 * first resets the loading and error flags. It then calls gateway.peakHours() inside
 * viewModelScope and folds the result into a single state copy. Success goes through
 * OwnerPeakMapper, Forbidden asks for a new login, Offline and Timeout set the offline flag
 * without falling back to cached data, and any other result uses humanMessage().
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

class OwnerPeakViewModel @Inject constructor(
    private val gateway: OwnerGateway,
) : ViewModel() {

    data class State(
        val loading: Boolean = true,
        val ui: OwnerPeakUi? = null,
        val error: String? = null,
        val needsRelogin: Boolean = false,
        val offline: Boolean = false,
    )

    private val state = MutableStateFlow(State())
    val ui: StateFlow<State> = state

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            // Clearing needsRelogin and offline here stops a banner from an earlier failure from
            // outliving a retry, while ui is left as it is, so the last mapped data stays in state
            // during loading and after a later failure. Each call launches its own coroutine, so
            // with overlapping refreshes the one that finishes last decides the state.
            state.update { it.copy(loading = true, error = null, needsRelogin = false, offline = false) }
            when (val res = gateway.peakHours()) {
                is StaffResult.Success ->
                    state.update {
                        it.copy(
                            loading = false,
                            ui = res.value?.let(OwnerPeakMapper::map),
                            error = null,
                        )
                    }
                is StaffResult.Forbidden ->
                    state.update {
                        it.copy(
                            loading = false,
                            error = "Contul tău nu are încă dreptul pentru ecranul ăsta. Ieși și intră din nou.",
                            needsRelogin = true,
                        )
                    }
                StaffResult.Offline, StaffResult.Timeout ->
                    state.update {
                        it.copy(
                            loading = false,
                            error="Fără rețea — cifrele astea se citesc doar proaspete, nu se arată din memorie.",
                            offline = true,
                        )
                    }
                else ->
                    state.update { it.copy(loading = false, error = res.humanMessage()) }
            }
        }
    }
}
