/*
 * Rejection reasons are held as one of three states: loading, a loaded list, or a failure message.
 */
package ro.mirivio.staff.core.ui.orders

sealed interface RejectionReasonsState {
    data object Loading : RejectionReasonsState
    data class Ready(val reasons: List<RejectionReason>) : RejectionReasonsState
    data class Failed(val message: String) : RejectionReasonsState
}
