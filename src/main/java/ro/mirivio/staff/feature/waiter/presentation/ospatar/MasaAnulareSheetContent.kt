/*
 * Renders a table's cancellation sheet inside a column and connects its confirm, dismiss and error
 * callbacks to MasaViewModel and to the shared anulareState flag that keeps the sheet shown.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class MasaAnulareSheetContent(
    private val viewModel: MasaViewModel,
    private val onAnulata: (String?) -> Unit,
    private val onBack: () -> Unit,
    private val uiState: State<MasaUiState>,
    private val anulareState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val ui = uiState.value
        AnulareSheet(
            tableCode = ui.tableCode,
            onConfirm = { motiv ->
                val sessionId = viewModel.sessionIdOrNull()
                viewModel.cancel(motiv) {
                    anulareState.value = false
                    // sessionId was read before cancel was called, so onAnulata gets that earlier
                    // id, which may be null.
                    onAnulata(sessionId)
                    onBack()
                }
            },
            onDismiss = { anulareState.value = false },
            error = uiState.value.error,
            onDismissError = DismissAnulareErrorReference(viewModel),
        )
    }
}
