/*
 * Lays out a chip for each person note, plus an add-person button. A chip counts as selected when
 * its note id equals state.persoanaAleasa, and tapping it calls onPersoana before checking
 * modificarePersoana for a block reason.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

import ro.mirivio.staff.core.ui.ospatar.Modificare
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.feature.waiter.domain.model.TableNotes

internal class NotaScreenFlowRowContent(
    private val notes: TableNotes,
    private val totiAuPlatit: Boolean,
    private val onAddPerson: () -> Unit,
    private val state: NotaUiState,
    private val onPersoana: (String) -> Unit,
    private val arataMotiv: (String) -> Unit
) {
  @Composable
  fun FlowRowScope.Content() {
    notes.notes.forEach { note ->
      val areEqual = state.persoanaAleasa == note.id
      val onClick = {
        onPersoana(note.id)
        // A locked person is still selected, but the reason is shown.
        val modificare = modificarePersoana(note)
        if (modificare is Modificare.Blocata) {
          arataMotiv(modificare.motiv)
        }
      }
      PersonChip(note, areEqual, onClick)
    }
    // Once everyone has paid, only the existing chips remain and no person can be added from here.
    if (!totiAuPlatit) {
      OspatarSecondaryButton("+ Persoană", onAddPerson)
    }
  }
}
