/*
 * Draws one split line by index through RandImpartire, handing it an action that marks that line
 * as pending in the shared deAtribuit state.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import ro.mirivio.staff.feature.waiter.domain.model.TableNotes

internal class NotaScreenItemContent(
    private val items: List<LinieDeImpartit>,
    private val notes: TableNotes,
    private val arataMotiv: (String) -> Unit,
    private val deAtribuit: MutableState<String?>
) {
  @Composable
  fun LazyItemScope.Content(i: Int) {
    val impartit = items[i]
    // Keyed on the line, so the action is rebuilt only when a different line sits at index i.
    val function = remember(impartit) { NotaScreenAssignAction(impartit, deAtribuit) }
    RandImpartire(impartit, notes, function, arataMotiv)
  }
}
