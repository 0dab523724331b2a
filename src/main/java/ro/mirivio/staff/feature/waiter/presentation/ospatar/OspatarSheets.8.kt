package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ro.mirivio.staff.core.ui.ospatar.BandaTip
import ro.mirivio.staff.core.ui.ospatar.CantitateInline
import ro.mirivio.staff.core.ui.ospatar.NumeProdus
import ro.mirivio.staff.core.ui.ospatar.OspatarBanda
import ro.mirivio.staff.core.ui.ospatar.OspatarBandaMotiv
import ro.mirivio.staff.core.ui.ospatar.OspatarModificabil
import ro.mirivio.staff.core.ui.ospatar.OspatarPrimaryButton
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.core.ui.ospatar.lei
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.ospatarTypography
import ro.mirivio.staff.feature.waiter.domain.model.TableDraftLine
import ro.mirivio.staff.feature.waiter.domain.model.TableNote

/**
 * Trunchiază textul la 500 de puncte de cod, numărate fără spațiile de la
 * capete; spațiile de la început rămân în rezultat.
 */
fun taieLaPlafon(text: String): String {
    // Counts leading whitespace in chars, so the cut index found on the trimmed text can be
    // shifted back onto the original.
    val început = text.length - text.trimStart().length
    val sfârșit = text.trim()
    val lungim = sfârșit.codePointCount(0, sfârșit.length)
    // Under the cap the text comes back unchanged, trailing spaces included; trailing spaces never
    // count toward the 500.
    if (lungim <= 500) return text
    // Cuts by code points, so a surrogate pair is never split. In UTF-16 each emoji is two chars
    // but one code point.
    val idxExcl = sfârșit.offsetByCodePoints(0, 500)
    // Keeps the leading whitespace plus the first 500 code points of the trimmed text. Example: 2
    // spaces then 600 letters gives back 502 chars.
    return text.substring(0, început + idxExcl)
}

/** Foaia "Valul N": liniile grupate pe destinație, totalul și butonul de
 * trimitere, dezactivat când nu există grupuri. */
@Composable
fun CosValSheet(
    wave: Int,
    groups: List<WaveCartGroup>,
    total: Double,
    onSend: () -> Unit,
    onLine: (TableDraftLine) -> Unit,
    onDismiss: () -> Unit,
    notes: List<TableNote> = emptyList(),
    /** Schimbarea cantității unei linii. */
    onLineQuantity: (TableDraftLine, Int) -> Unit = { _, _ -> },
    eroare: String? = null
) {
    val type = ospatarTypography(LocalPpbDensity.current)
    val dupaId = notes.associateBy { it.id }
    // Holds the reason from the last line that reported one. The band clears it only when the
    // tapped reason is the one still shown, so a newer reason stays visible.
    var motiv by remember { mutableStateOf<String?>(null) }
    SheetFrame("Valul $wave") {
        // Banda cu motivul primit de la o linie; atingerea o închide.
        OspatarBandaMotiv(
            motiv = motiv,
            onAtinge = { if (motiv == it) motiv = null }
        )
        // Eroarea, afișată ca alertă.
        OspatarBanda(mesaj = eroare, tip = BandaTip.ALERTA)
        groups.forEach { group ->
            Text(
                group.destination.label.uppercase(),
                color = ospatarInkMuted(), style = type.label
            )
            // Only AUTOMAT groups get the kitchen-routing note; other destinations show just their
            // label.
            if (group.destination == WaveDestination.AUTOMAT) {
                Text(
                    "Rutarea o face bucătăria.",
                    color = ospatarInkMuted(), style = type.meta
                )
            }
            group.lines.forEach { line ->
                val produs = NumeProdus.cuMarime(line.name, line.sizeLabel)
                OspatarModificabil(
                    modificare = line.modificareLinieCos(),
                    onAtinge = { onLine(line) },
                    onMotiv = { motiv = it },
                    numeAtingere = "Schimbă $produs",
                    cantitate = CantitateInline(
                        cantitate = line.quantity,
                        onSchimba = { onLineQuantity(line, it) },
                        numeCeva = "cantitatea la $produs"
                    ),
                    etichetaOrfan = "indisponibil"
                ) {
                    Text(produs, color = ospatarInk(), style = type.bodyL)
                }
            }
        }
        // Indicație pentru gesturi.
        Text(
            "Atinge o linie ca să schimbi observația sau garnitura. " +
                "Cantitatea, din \u2212 și +.",
            color = ospatarInkMuted(), style = type.meta
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text("Total", color = ospatarInk(), style = type.bodyL)
            Text(
                total.lei(),
                color = ospatarInk(), style = type.numericStrong
            )
        }
        // Enabled whenever at least one group exists; the total is not checked.
        OspatarPrimaryButton(
            "Trimite valul", onClick = onSend,
            modifier = Modifier.fillMaxWidth(), enabled = groups.isNotEmpty()
        )
        OspatarSecondaryButton(
            "Înapoi la meniu", onClick = onDismiss,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
