/*
 * Wraps a TableNote as a composable RowScope content lambda. Invoking it draws GrupPastila from
 * the note's label and position and ignores the scope.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import ro.mirivio.staff.feature.waiter.domain.model.TableNote

/** Conținutul etichetei (pastila de grup) pentru OspatarModificabilEticheta. */
internal class GrupPastilaContent(
    private val note: TableNote,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        GrupPastila(note.label, note.position)
    }
}
