/*
 * Renders the tappable group label for one order line. The modification state comes from the table
 * note, a click assigns the line by its id, and blocked reasons go to onBlocat.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ro.mirivio.staff.core.ui.ospatar.OspatarModificabilEticheta
import ro.mirivio.staff.feature.waiter.domain.model.TableNote

/** Componibil care afișează acțiunile pentru o linie (OspatarModificabilEticheta). */
internal class LineActionsContent(
    private val note: TableNote,
    private val onAtribuie: (String) -> Unit,
    private val line: MasaLine,
    private val onBlocat: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val modificare = modificareGrupLinie(note)
        OspatarModificabilEticheta(
            modificare = modificare,
            onClick = remember(onAtribuie, line) {
                // Keyed on onAtribuie and line, so recompositions reuse the same click object
                // until either of them changes.
                AtribuieAction(onAtribuie, line)
            },
            onMotiv = onBlocat,
            descriere = "Atribuie",
            content = GrupPastilaContent(note),
        )
    }
}
