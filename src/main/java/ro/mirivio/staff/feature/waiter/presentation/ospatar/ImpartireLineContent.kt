/*
 * Renders one line to be split inside a flow row: a chip for each holder whose note is found by
 * id, highlighted when that person is paid, then one muted summary text.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.theme.PpbTypography
import ro.mirivio.staff.feature.waiter.domain.model.TableNote

/** Conținutul unui rând de împărțit — pastilele persoanelor + text secundar estompat. */
@Composable
private fun FlowRowScope.ImpartireLineContent(linie: LinieDeImpartit, type: PpbTypography, dupaId: Map<String, TableNote>) {
    // Holders whose note id is missing from the map are skipped silently.
    linie.detinatori.forEach { di ->
        val n = dupaId[di.noteId] ?: return@forEach
        val achitat = persoanaAchitata(n)
        Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
            Pastila(nota = n, dimensiune = 22.dp, selectata = achitat)
            // The per-holder count shows only for a multi-unit line that is not shared, e.g.
            // quantity 3 and shares 1 shows "×2" for a holder of two.
            if (linie.quantity > 1 && linie.shares == 1) Text("×${di.quantity}", style = type.meta, color = ospatarInkMuted())
        }
    }
    val extra = buildString {
        if (linie.ramase > 0) append("încă ${linie.ramase} neatribuit")
        // The comma is added only after the unassigned part, e.g. 1 unassigned and 2 shares gives
        // "încă 1 neatribuit, împărțit la 2".
        if (linie.shares > 1) { if (isNotEmpty()) append(", "); append("împărțit la ${linie.shares}") }
    }
    // When there is nothing unassigned and no sharing, no summary text is drawn.
    if (extra.isNotEmpty()) Text(extra, style = type.meta, color = ospatarInkMuted())
}
