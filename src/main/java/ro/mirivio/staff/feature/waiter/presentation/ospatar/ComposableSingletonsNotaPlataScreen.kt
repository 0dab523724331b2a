/*
 * Renders PlataScreen with one fixed payment state, where more was received than the total, and
 * six callbacks that do nothing.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable

internal object ComposableSingletonsNotaPlataScreen {
    /**
     * received 500.0 exceeds the 412.5 total by 87.5.
     */
    internal val lambda1: @Composable () -> Unit = {
        val state = PlataUiState("P1", 412.5, received = 500.0, notesLeft = 2)
        PlataScreen(state, {}, {}, {}, {}, {}, {})
    }
}
