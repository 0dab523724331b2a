package ro.mirivio.staff.features.operator

import kotlinx.coroutines.flow.FlowCollector

import ro.mirivio.staff.core.calls.CallerRouting
import ro.mirivio.staff.core.calls.WizardStatus

/**
 * Reports whether the order wizard is busy, as decided by
 * [CallerRouting.busyOf]; nothing (null) is reported while restoring.
 */
internal object WizardStatusReporter : FlowCollector<OperatorUiState> {
    override suspend fun emit(state: OperatorUiState) {
        // Null while restoring, so a half-restored state is read as neither free nor busy.
        WizardStatus.reported =
            if (state.restoring) null
            else CallerRouting.busyOf(state.step, state.cart != null, state.cartBusy)
    }
}
