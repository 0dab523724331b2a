/*
 * Wraps the callbacks for the opened line's assignment sheet. Each action passes
 * linieDeschisa.itemId, with a note id where needed, and the whole, share-out and remove actions
 * also clear deAtribuit before calling on.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import ro.mirivio.staff.feature.waiter.domain.model.TableNotes

internal class NotaScreenSheetContent(
    private val linieDeschisa: LinieDeImpartit,
    private val notes: TableNotes,
    private val onAtribuieToata: (String, String) -> Unit,
    private val onAtribuieBucata: (String, String) -> Unit,
    private val onImparteLaToti: (String) -> Unit,
    private val onScoateAlocarea: (String) -> Unit,
    private val deAtribuit: MutableState<String?>
) {
  @Composable
  fun ColumnScope.Content() {
    // Actions that finish the assignment also close the sheet by clearing the pending line.
    val atribuieToataAction = { noteId: String ->
      setDeAtribuit(deAtribuit, null)
      onAtribuieToata(linieDeschisa.itemId, noteId)
    }
    // Assigning a single piece leaves deAtribuit set, so the sheet stays open for further pieces.
    val atribuieBucataAction = { noteId: String ->
      onAtribuieBucata(linieDeschisa.itemId, noteId)
    }
    val imparteAction = {
      setDeAtribuit(deAtribuit, null)
      onImparteLaToti(linieDeschisa.itemId)
    }
    val scoateAction = {
      setDeAtribuit(deAtribuit, null)
      onScoateAlocarea(linieDeschisa.itemId)
    }
    // Arguments are positional: the two note actions share a type, as do the two no-argument ones,
    // so swapping either pair still compiles.
    AtribuieSheet(linieDeschisa, notes, atribuieToataAction, atribuieBucataAction, imparteAction, scoateAction)
  }
}
