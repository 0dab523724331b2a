/*
 * Builds the separate-notes sheet from MasaUiState. grupuri and error are read from ui on every
 * composition. Group actions are action objects, remembered per view model, that forward to
 * MasaViewModel. Closing the sheet only clears the caller's noteSeparate flag, while dismissing
 * the error goes through the view model.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import ro.mirivio.staff.feature.waiter.domain.model.TableNote

internal class NoteSeparateSheetContent(
  private val viewModel: MasaViewModel,
  private val ui: State<MasaUiState>,
  private val noteSeparate: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    val grupuri: List<TableNote> = ui.value.grupuri
    // Keyed on viewModel, so every recomposition passes the same action instance to
    // NoteSeparateSheet.
    val onCreateGroups: () -> Unit = remember(viewModel) {
      CreeazaGrupuriAction(viewModel)
    }
    val onAddGroup: () -> Unit = remember(viewModel) {
      AdaugaGrupAction(viewModel)
    }
    val onRenameGroup: (String, String) -> Unit = remember(viewModel) {
      RedenumesteGrupAction(viewModel)
    }
    // Unkeyed because it captures only this instance's noteSeparate holder.
    val onDismiss: () -> Unit = remember {
      {
        noteSeparate.value = false
      }
    }
    val error = ui.value.error
    val onDismissError: () -> Unit = remember(viewModel) {
      DismissErrorSheetAction(viewModel)
    }
    NoteSeparateSheet(
      grupuri = grupuri,
      onCreeazaImplicite = onCreateGroups,
      onAdauga = onAddGroup,
      onRedenumeste = onRenameGroup,
      onDismiss = onDismiss,
      eroare = error,
      onInchideEroare = onDismissError,
    )
  }
}
