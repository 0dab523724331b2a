/*
 * Renders the move/merge sheet from shared Compose state. On each recomposition it reads the table
 * code, the error and the candidate targets, and it keeps the picked target in tintaState. Picking
 * a target writes tintaState. Confirming sends the current pick to viewModel.moveOrMerge, and only
 * that call's callback closes the sheet, clears the pick and passes the result to onMutata.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

// Content of the move/merge sheet: the MoveMergeSheet plus the
// move/merge action wiring (the confirm action reads the picked target).
@Suppress("LongParameterList")
internal class MoveMergeSheetContent(
    private val viewModel: MasaViewModel,
    private val onMutata: (Aterizare) -> Unit,
    private val uiState: State<MasaUiState>,
    private val tinteState: State<List<MoveTarget>>,
    private val tintaState: MutableState<MoveTarget?>,
    private val moveMergeState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val tableCode = uiState.value.tableCode
        val tinte = tinteState.value
        val tinta = tintaState.value
        val error = uiState.value.error
        val onDismissError = remember(viewModel) { viewModel::dismissError }
        val onSelect: (MoveTarget) -> Unit = remember { { t -> tintaState.value = t } }
        // The lambda is kept across recompositions and rebuilt only when viewModel or onMutata
        // changes. It does nothing when no target is picked.
        val mutaAction: () -> Unit = remember(viewModel, onMutata) {
            {
                tintaState.value?.let { target ->
                    viewModel.moveOrMerge(target) { aterizare ->
                        moveMergeState.value = false
                        // Clearing the pick before onMutata means the sheet opens again with
                        // nothing selected.
                        tintaState.value = null
                        onMutata(aterizare)
                    }
                }
            }
        }
        MoveMergeSheet(
            fromCode = tableCode,
            targets = tinte,
            selected = tinta,
            onSelect = onSelect,
            onConfirm = mutaAction,
            error = error,
            onDismissError = onDismissError,
        )
    }
}
