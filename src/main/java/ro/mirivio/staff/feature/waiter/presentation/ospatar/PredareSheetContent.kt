/*
 * Shows the hand-over sheet for the current table, reading the colleague list, the chosen
 * colleague and the error from state on each recomposition. Choosing writes colegAlesState, and
 * confirming passes that choice to viewModel.predaMasa. Only the callback of predaMasa closes the
 * sheet and moves on. Dismissing just sets predareState to false and leaves the chosen colleague
 * in colegAlesState.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import ro.mirivio.staff.feature.waiter.domain.model.CandidatPredare

// Content of the predare sheet: the PredareSheet plus the hand-over action wiring
// (pick a colleague, then confirm). Dispatches predaMasa(colegAles) { sid, mesaj }
// -> onPredata(sid, chosen name, mesaj, chosen userId) -> onBack().
@Suppress("LongParameterList")
internal class PredareSheetContent(
    private val viewModel: MasaViewModel,
    private val onPredata: (
        sid: String,
        name: String,
        mesaj: String,
        userId: String,
    ) -> Unit,
    private val onBack: () -> Unit,
    private val uiState: State<MasaUiState>,
    private val colegiState: State<List<CandidatPredare>>,
    private val colegAlesState: MutableState<CandidatPredare?>,
    private val predareState: MutableState<Boolean>,
) {
    @Suppress("LongMethod")
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val tableCode = uiState.value.tableCode
        val colegi = colegiState.value
        val colegAles = colegAlesState.value
        val onSelect: (CandidatPredare) -> Unit = remember { { c -> colegAlesState.value = c } }
        // Reads the chosen colleague at click time, not at composition time.
        val predaAction: () -> Unit = remember(
            viewModel,
            onPredata,
            onBack,
        ) {
            {
                // Does nothing when no colleague is chosen. The lambda captures cand, so onPredata
                // gets the name and userId of the colleague actually sent to predaMasa, even if
                // the selection changes before the callback runs.
                colegAlesState.value?.let { cand ->
                    viewModel.predaMasa(cand) { sid, mesaj ->
                        predareState.value = false
                        // The sheet is closed before the result is reported, and onBack runs last,
                        // after onPredata.
                        onPredata(sid, cand.name, mesaj, cand.userId)
                        onBack()
                    }
                }
            }
        }
        val dismiss = remember { { predareState.value = false } }
        val error = uiState.value.error
        // Kept with remember under the viewModel key, so the same action object is handed to
        // PredareSheet across recompositions.
        val dismissError = remember(viewModel) { DismissErrorAction(viewModel) }
        PredareSheet(
            tableCode = tableCode,
            colegi = colegi,
            ales = colegAles,
            onAlege = onSelect,
            onConfirm = predaAction,
            onDismiss = dismiss,
            error = error,
            onDismissError = dismissError,
        )
    }
}
