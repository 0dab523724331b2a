/*
 * Holds shell UI state built from the session gateway. It is read once at construction and read
 * again only when refresh is called.
 */
package ro.mirivio.staff.core.session

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ro.mirivio.staff.core.gateway.SessionGateway
import ro.mirivio.staff.navigation.Zones

class ShellViewModel @Inject constructor(private val session: SessionGateway) : ViewModel() {
    private val state = MutableStateFlow(read())
    val ui: StateFlow<ShellState> = state

    fun refresh() { state.value = read() }

    /**
     * Zones are filtered by the current abilities and operation profile, and the gateway's stale
     * flag is passed alongside them.
     */
    private fun read() = ShellState(
        Zones.forAbilities(session.abilities(), session.operationProfile()), session.abilitiesStale(),
    )
}
