package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.collections.associateBy
import ro.mirivio.staff.core.ui.ospatar.NumeProdus
import ro.mirivio.staff.core.ui.ospatar.OspatarModificabil
import ro.mirivio.staff.core.ui.ospatar.OspatarLacat
import ro.mirivio.staff.core.ui.ospatar.OspatarObservatie
import ro.mirivio.staff.core.ui.ospatar.lei
import ro.mirivio.staff.core.ui.ospatar.ospatarCanvas
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarDivider
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.ospatar.ospatarSurface
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.ospatarTypography
import ro.mirivio.staff.feature.waiter.domain.model.TableNote
import ro.mirivio.staff.feature.waiter.domain.model.TableNotes

/**
 * Chip for one table note. The defaults allow a read-only chip that is not selected and ignores
 * clicks.
 */
@Composable
private fun PersonChip(note: TableNote, selectat: Boolean = false, onClick: () -> Unit = {}) {
    val t = ospatarTypography(LocalPpbDensity.current)
    // Computed once so the background, border, text colour, marker and lock all agree on the paid
    // state.
    val achitat = persoanaAchitata(note)
    // Selection overrides the paid styling: a selected chip always gets a 2dp border in the note's
    // colour, while an unselected paid chip gets a hairline in the divider colour.
    Row(
        Modifier
            .background(if (achitat) ospatarCanvas() else ospatarSurface(), ospatarCardShape())
            .border(
                if (selectat) 2.dp else OspatarDimens.hairline,
                if (selectat || !achitat) culoare(note) else ospatarDivider(),
                ospatarCardShape(),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = PpbSpacing.sm, vertical = PpbSpacing.xs),
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Pastila(note, achitat = achitat)
        Column {
            Text(note.label, style = t.chip, color = if (achitat) ospatarInkMuted() else ospatarInk())
            Text(lei(note.amount), style = t.numericSmall, color = ospatarInkMuted())
        }
        if (achitat) OspatarLacat("achitat")
    }
}

// ─── RandImpartire: cui ii apartine linia ────────────────────────────────
@Composable
private fun RandImpartire(
    linie: LinieDeImpartit,
    notes: TableNotes,
    onClose: () -> Unit,
    onPick: (String?) -> Unit,
) {
    val t = ospatarTypography(LocalPpbDensity.current)
    // notele mesei dupa id, pentru afisarea detinatorilor liniei
    val nume = notes.notes.associateBy { it.id }
    OspatarModificabil(
        modificare = modificareLinieNota(linie, notes),
        onClose = onClose,
        onAlege = onPick,
        titlu = "Atribuie ${NumeProdus.cuMarime(linie.name, linie.size)}",
        modifier = Modifier.padding(bottom = PpbSpacing.xs),
        etichetaFara = "Atribuie",
        titluMod = "achitat",
    ) {
        Text(
            "${linie.quantity}× ${NumeProdus.cuMarime(linie.name, linie.size)}",
            style = t.bodyM, color = ospatarInk(),
        )
        // Kept to one line so a long remark does not stretch the row.
        OspatarObservatie(linie.note, maxLines = 1)
        // An empty owner list shows an explicit unassigned label instead of an empty row.
        if (linie.detinatori.isEmpty()) {
            Text("neatribuită", style = t.meta, color = OspatarTones.bill.ink)
        } else {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
                verticalArrangement = Arrangement.spacedBy(PpbSpacing.xxs),
            ) {
                // Owner ids missing from the table notes still appear, as the raw id in muted ink,
                // so no owner silently disappears. If two notes share an id, associateBy keeps the
                // last.
                linie.detinatori.forEach { id ->
                    val detinator = nume[id]
                    Text(
                        detinator?.label ?: id,
                        style = t.meta,
                        color = detinator?.let { culoare(it) } ?: ospatarInkMuted(),
                    )
                }
            }
        }
    }
}
