/*
 * Builds the more-options sheet for a table. Each callback first closes this sheet by clearing
 * more, then opens another sheet by setting its flag in MutableState holders that the caller owns
 * and shares with those sheets. Move, merge and handover also ask MasaViewModel to load data
 * before setting their flag, so loading is already requested when the next sheet appears. unitaCu
 * is read from ui on every composition and passed straight to MoreSheet.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import ro.mirivio.staff.feature.waiter.domain.model.CandidatPredare

internal class MasaMoreSheetContent(
  private val viewModel: MasaViewModel,
  private val ui: State<MasaUiState>,
  private val more: MutableState<Boolean>,
  private val moveMerge: MutableState<Boolean>,
  private val mesaj: MutableState<Boolean>,
  private val anulare: MutableState<Boolean>,
  private val colegAles: MutableState<CandidatPredare?>,
  private val predare: MutableState<Boolean>,
  private val noteSeparate: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    // Reading ui.value during composition subscribes this composable, so it recomposes when
    // MasaUiState changes.
    val unitaCu = ui.value.unitaCu
    // Move and merge both start by loading the possible targets.
    val onOpenTargets: () -> Unit = remember(viewModel) {
        {
            more.value = false
            viewModel.loadTargets()
            moveMerge.value = true
        }
    }
    val onOpenTargetsAgain: () -> Unit = remember(viewModel) {
        {
            more.value = false
            viewModel.loadTargets()
            moveMerge.value = true
        }
    }
    // No key is needed because the lambda only touches this instance's MutableState holders, which
    // never change.
    val onMesaj: () -> Unit = remember {
        {
            more.value = false
            mesaj.value = true
        }
    }
    val onAnulare: () -> Unit = remember {
        {
            more.value = false
            anulare.value = true
        }
    }
    val onColegi: () -> Unit = remember(viewModel) {
        {
            more.value = false
            // Clearing colegAles before loadColegi means the handover sheet never opens with a
            // colleague left selected from an earlier opening.
            colegAles.value = null
            viewModel.loadColegi()
            predare.value = true
        }
    }
    val onNoteSeparate: () -> Unit = remember {
        {
            more.value = false
            noteSeparate.value = true
        }
    }
    MoreSheet(
      onMove = onOpenTargets,
      onMerge = onOpenTargetsAgain,
      onMessage = onMesaj,
      onCancel = onAnulare,
      onHandover = onColegi,
      onNoteSeparate = onNoteSeparate,
      unitaCu = unitaCu,
    )
  }
}
