/*
 * Draws one wave of a table's order as a card in a lazy list: a header row with the wave number,
 * an optional source and the elapsed minutes, then one row per order line. The class holds the
 * waves and the callbacks, and its invoke picks the wave by list position. Cancelled lines go to
 * LinieAnulata. Every other line is wrapped in OspatarModificabil, which also gets the line's
 * modification and OrderLineContent as its body.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ro.mirivio.staff.core.ui.ospatar.Modificare
import ro.mirivio.staff.core.ui.ospatar.OspatarModificabil
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.ospatar.ospatarSurface
import ro.mirivio.staff.core.ui.ospatar.relativeMinutes
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTypography

internal class MasaWaveItem(
    private val items: List<MasaWave>,
    private val type: PpbTypography,
    private val onBlocat: (String) -> Unit,
    private val onGarnitura: (MasaLine) -> Unit,
    private val state: MasaUiState,
    private val onAtribuie: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val wave = items[i]
        Column(
            modifier = Modifier
                .padding(bottom = PpbSpacing.md)
                .fillMaxWidth()
                .background(ospatarSurface(), ospatarCardShape())
                .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.xs),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = PpbSpacing.sm),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // A non-null deLa switches the header to the info tone with an icon. For example,
                // number 2 with deLa "X" shows "VAL 2 · DE LA X", while a null deLa shows just
                // "VAL 2" in the muted tone.
                if (wave.deLa != null) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        PpbIcon(
                            icon = PpbIcons.info,
                            contentDescription = null,
                            tint = OspatarTones.info.ink,
                            size = 14.dp
                        )
                        Spacer(Modifier.width(PpbSpacing.xs))
                        Text(
                            text = "VAL ${wave.number} · DE LA ${wave.deLa}",
                            style = type.label,
                            color = OspatarTones.info.ink
                        )
                    }
                } else {
                    Text(
                        text = "VAL ${wave.number}",
                        style = type.label,
                        color = ospatarInkMuted()
                    )
                }
                // SpaceBetween pushes the elapsed time to the right edge, opposite the wave label.
                Text(
                    text = relativeMinutes(wave.minutesAgo),
                    style = type.meta,
                    color = ospatarInkMuted()
                )
            }
            for (line in wave.lines) {
                // The modification is computed for every line. For cancelled lines it only feeds
                // the click handler, and for other lines it is passed to OspatarModificabil.
                val modificareLine = modificareLinieMasa(line)
                if (line.anulata) {
                    // The handler is remembered per modification and callback, so it stays the
                    // same across recompositions. A click forwards the reason only when the
                    // modification is Blocata, and otherwise does nothing.
                    val blocatLinie = remember(modificareLine, onBlocat) { { (modificareLine as? Modificare.Blocata)?.let { onBlocat(it.motiv) }; Unit } }
                    LinieAnulata(line, blocatLinie)
                } else {
                    // The handler is keyed on the line itself, so a changed line gets a new
                    // handler that carries the current value to onGarnitura.
                    val garnituraLinie = remember(onGarnitura, line) { { onGarnitura(line) } }
                    OspatarModificabil(
                        modificare = modificareLine,
                        onClick = garnituraLinie,
                        onMotiv = onBlocat,
                        descriere = "Schimbă garnitura",
                        modifier = Modifier.padding(bottom = PpbSpacing.xs),
                        content = { OrderLineContent(line, state, onAtribuie, onBlocat)(this) }
                    )
                }
            }
        }
    }
}
