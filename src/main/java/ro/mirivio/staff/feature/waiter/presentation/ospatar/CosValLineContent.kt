/*
 * Stacks a cart line's texts in the caller's column, using the display name given by the caller
 * and a lookup from note id to note for the group badge.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ro.mirivio.staff.core.ui.ospatar.OspatarObservatie
import ro.mirivio.staff.core.ui.ospatar.lei
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.theme.PpbTypography
import ro.mirivio.staff.feature.waiter.domain.model.TableDraftLine
import ro.mirivio.staff.feature.waiter.domain.model.TableNote

/**
 * Conținutul unei linii din coș: nume, total, pastila grupului (dacă linia
 * aparține unei note) și observația liniei.
 */
@Composable
internal fun ColumnScope.CosValLineContent(
    type: PpbTypography,
    nume: String,
    line: TableDraftLine,
    dupaId: Map<String, TableNote>,
) {
    // === Linia propriu-zisă ===
    Text(text = nume, color = ospatarInk(), style = type.bodyM)
    Text(text = lei(line.lineTotal), color = ospatarInk(), style = type.numeric)

    // The badge is skipped when the line has no note id and also when the id is missing from the
    // lookup, so a stale id shows nothing.
    line.tableNoteId?.let { id ->
        dupaId[id]?.let { t -> GrupPastila(t.label, t.position) }
    }
    OspatarObservatie(line.note)
}
