/*
 * Draws one order line of the table list inside the caller's column, then shows that line's
 * modifications beneath it.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import ro.mirivio.staff.core.ui.ospatar.OspatarOrderLine
import ro.mirivio.staff.core.ui.ospatar.lei

/** Conținutul unei linii de comandă din lista mesei. */
internal class OrderLineContent(
    private val line: MasaLine,
    private val masaState: MasaUiState,
    private val onAtribuie: (String) -> Unit,
    private val onBlocat: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val linieAnulata = line.anulata
        // A line with no entry in grupPeLinie gets no group label, so content stays null.
        val note = masaState.grupPeLinie[line.id]
        // Meta joins the non-null grams and reason with " · ". When both are null it is null
        // rather than an empty string. Cancelled lines pass no state.
        OspatarOrderLine(
            quantity = line.quantity,
            name = line.name,
            price = lei(line.price),
            observatie = line.note,
            meta = listOfNotNull(line.grams, line.reason).joinToString(" · ").ifEmpty { null },
            size = line.size,
            state = line.state.takeIf { !linieAnulata },
            content = if (note == null) null else { { LineActionsContent(note, onAtribuie, line, onBlocat)() } },
        )
        MasaLiniaModificari(linie = line)
    }
}
