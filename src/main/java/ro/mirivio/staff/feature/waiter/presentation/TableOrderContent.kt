package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ro.mirivio.staff.core.ui.components.PpbToast

/**
 * Table-ordering embedded into an already-open table's detail. It renders only the
 * cart-building/operational surface ([TableOrderSection]) plus its hosted bill dialog
 * ([TableBillSheet]). Builds against a single existing [sessionId].
 *
 * Uses two feature ViewModels: [TableOrderViewModel] for the order surface and
 * [TableBillViewModel] for the bill dialog. Both are bound to the open session.
 */
@Composable
fun TableOrderContent(
    /**
     * The open table session the order/bill attach to.
     */
    sessionId: String,
    viewModel: TableOrderViewModel = hiltViewModel(),
    billViewModel: TableBillViewModel = hiltViewModel(),
) {
    val state by viewModel.ui.collectAsStateWithLifecycle()
    val billState by billViewModel.ui.collectAsStateWithLifecycle()

    // (Re)bind when the open session changes (table switch).
    LaunchedEffect(sessionId) {
        // Both view models are bound in one effect, so order and bill follow the same session; a
        // new sessionId cancels this block and rebinds both.
        viewModel.bind(sessionId)
        billViewModel.bind(sessionId)
    }

    // Realtime updates while started; stopped again on stop or dispose.
    LifecycleStartEffect(sessionId) {
        // Bound here too: this effect runs before the LaunchedEffect above has bound the session.
        viewModel.bind(sessionId)
        viewModel.realtimeStart()
        // Keyed on sessionId, so a table switch stops and restarts realtime; it also restarts on
        // each return to started.
        onStopOrDispose { viewModel.realtimeStop() }
    }

    // Fire-and-forget toasts from the VM.
    LaunchedEffect(viewModel) {
        // Keyed on viewModel, so collection keeps running across session switches.
        viewModel.toasts.collect { message -> PpbToast.show(message) }
    }

    TableOrderSection(ui = state, vm = viewModel)
    // Always mounted alongside the section.
    TableBillSheet(state = billState, vm = billViewModel)
}
