/*
 * A no-argument action that marks the given order as the one being rejected by writing it into the
 * shared state.
 */
package ro.mirivio.staff.features.operator

import androidx.compose.runtime.MutableState

private class RejectOrderAction(
    private val order: OperatorOrderCardUiModel,
    private val rejecting: MutableState<OperatorOrderCardUiModel?>,
) : () -> Unit {
    override fun invoke() {
        rejecting.value = order
    }
}
