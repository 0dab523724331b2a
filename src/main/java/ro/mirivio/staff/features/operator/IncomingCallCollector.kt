package ro.mirivio.staff.features.operator

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import ro.mirivio.staff.core.calls.CallerRouting
import ro.mirivio.staff.core.calls.IncomingCallHandoff

/**
 * Consumes pending incoming calls. When the wizard is free, the caller
 * is opened (existing customer) or the phone is prefilled (new number).
 * When an order is in progress it stays untouched: the caller peek is
 * shown, or a notice when there is no peek.
 */
internal class IncomingCallCollector(
    private val viewModel: OperatorViewModel,
) : FlowCollector<IncomingCallHandoff.Pending?> {

    override suspend fun emit(pending: IncomingCallHandoff.Pending?) {
        if (pending == null) return
        // Consumed before the state is read, so it is cleared even when the wizard is busy and
        // only a peek or notice follows.
        viewModel.incomingCall.consume()
        val current = viewModel.state.value
        // Free = not restoring and not busy according to [CallerRouting].
        val free = !current.restoring &&
            !CallerRouting.busyOf(current.step, viewModel.cartDto != null, current.cartBusy)
        if (free) {
            // A known customer wins over the phone. With neither set, a free wizard does nothing.
            if (pending.customerId != null) viewModel.expandHit(pending.customerId)
            else if (pending.phone != null) viewModel.phoneChanged(pending.phone)
        } else {
            val peek = pending.peek
            if (peek != null) viewModel.callerInApp.showPeek(peek)
            else viewModel.state.update {
                it.copy(notice = "Apel primit — comanda în curs rămâne neatinsă.")
            }
        }
    }
}
