package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ro.mirivio.staff.core.ui.ospatar.Modificare
import ro.mirivio.staff.core.ui.ospatar.NumeProdus
import ro.mirivio.staff.core.ui.ospatar.OspatarBandaMotiv
import ro.mirivio.staff.core.ui.ospatar.OspatarBlocat
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.core.ui.ospatar.lei
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarDivider
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.ospatar.ospatarSurface
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.ospatarTypography
import ro.mirivio.staff.feature.waiter.domain.model.TableNote
import ro.mirivio.staff.feature.waiter.domain.model.TableNotes

/**
 * Sheet-ul „Atribuie" pentru o linie de împărțit: tap pe o notă atribuie
 * linia întreagă, „+1" atribuie o bucată; notele blocate apar cu motivul lor.
 */
@Composable
fun AtribuieSheet(
    impartit: LinieDeImpartit,
    notes: TableNotes,
    onToata: (String) -> Unit,
    onBucata: (String) -> Unit,
    onToti: () -> Unit,
    onScoate: () -> Unit,
) {
    val density = LocalPpbDensity.current
    val typography = ospatarTypography(density)
    // This holds the reason shown in the band. Null hides the band. Blocked notes and the blocked
    // split button write to it.
    var toast by remember { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(PpbSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
    ) {
        // The title shows the full line quantity, e.g. "Atribuie · 3× " followed by the product
        // name with its size.
        Text(
            text = "Atribuie · ${impartit.quantity}× ${NumeProdus.cuMarime(impartit.name, impartit.size)}",
            color = ospatarInk(),
            style = typography.titleM,
        )

        // Banda se închide doar dacă arată încă motivul respectiv.
        OspatarBandaMotiv(toast) { if (toast == it) toast = null }

        // Every note of the table gets a row, in the order of notes.notes.
        notes.notes.forEach { note ->
            val modificare = modificarePersoana(note)
            // Only the first holder entry for this note counts. A note with no entry holds 0
            // pieces.
            val detinator = impartit.detinatori.firstOrNull { it.noteId == note.id }
            val buc = detinator?.quantity ?: 0

            // A blocked note gets no click handler and no "+1". Tapping it only puts its reason in
            // the band.
            if (modificare is Modificare.Blocata) {
                OspatarBlocat(
                    motiv = modificare.motiv,
                    onMotiv = { toast = it },
                    actiune = "achitat",
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.md),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Pastila(note, locked = true)
                        Text(
                            text = note.label,
                            color = ospatarInkMuted(),
                            style = typography.bodyL,
                        )
                    }
                }
            } else {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ospatarSurface(), ospatarCardShape())
                        .border(OspatarDimens.hairline, ospatarDivider(), ospatarCardShape())
                        .clickable { onToata(note.id) }
                        .defaultMinSize(minHeight = OspatarDimens.touchTarget)
                        .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
                    horizontalArrangement = Arrangement.spacedBy(PpbSpacing.md),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Pastila(note)
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                        Text(
                            text = note.label,
                            color = ospatarInk(),
                            style = typography.bodyL,
                        )
                        // If the note already holds pieces, this shows its share of the line, e.g.
                        // "are 2 din 3". Otherwise it shows the note's amount.
                        Text(
                            text = if (buc > 0) {
                                "are $buc din ${impartit.quantity}"
                            } else {
                                lei(note.amount)
                            },
                            color = ospatarInkMuted(),
                            style = typography.meta,
                        )
                    }
                    // The "+1" button appears only when the line has more than one piece and some
                    // remain unassigned. A single-piece line is assigned by tapping the row.
                    if (impartit.quantity > 1 && impartit.ramase > 0) {
                        OspatarSecondaryButton(
                            text = "+1",
                            onClick = { onBucata(note.id) },
                        )
                    }
                }
            }
        }

        // The split-to-all button is active only for Editabila. Under Blocata it is replaced by
        // muted text that shows its reason.
        when (val ia = modificareImparteLaToti(notes)) {
            Modificare.Editabila -> {
                OspatarSecondaryButton(
                    text = "Împarte la toți",
                    onClick = onToti,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            is Modificare.Blocata -> {
                OspatarBlocat(
                    motiv = ia.motiv,
                    onMotiv = { toast = it },
                    actiune = "cineva a plătit",
                ) {
                    Text(
                        text = "Împarte la toți",
                        color = ospatarInkMuted(),
                        style = typography.chip,
                    )
                }
            }
        }

        // "Scoate alocarea" appears only when at least one note holds part of this line.
        if (impartit.detinatori.isNotEmpty()) {
            OspatarSecondaryButton(
                text = "Scoate alocarea",
                onClick = onScoate,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/** Mesajul pentru lipsa rețelei: datele sunt de la [ora], iar încasarea intră în coadă. */
fun mesajDateDeLa(ora: String): String =
    "Fără rețea · date de la $ora. Încasarea intră în coadă și pleacă singură când revine rețeaua."
