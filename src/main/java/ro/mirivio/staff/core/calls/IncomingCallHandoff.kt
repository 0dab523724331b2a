/*
 * Keeps at most one pending incoming call in a singleton state flow; offer overwrites any earlier
 * value and consume resets it to null.
 */
package ro.mirivio.staff.core.calls

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class IncomingCallHandoff @Inject constructor() {

    data class Pending(
        val customerId: Long?,
        val phone: String?,
        val peek: CallerPeek? = null,
    )

    private val state = MutableStateFlow<Pending?>(null)
    /**
     * Read-only view of state, so observers cannot change it directly.
     */
    val pending: StateFlow<Pending?> = state

    fun offer(pending: Pending) {
        state.value = pending
    }

    fun consume() {
        state.value = null
    }
}
