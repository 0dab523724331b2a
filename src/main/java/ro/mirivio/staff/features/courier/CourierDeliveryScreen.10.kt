package ro.mirivio.staff.features.courier

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.Locale
import ro.mirivio.staff.core.ui.components.PpbDialog
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Dialog pentru o problemă descrisă liber: nota se trimite tăiată de spații,
 * iar butonul de trimitere e activ doar când nota nu e goală.
 */
@Composable
private fun OtherProblemDialog(onSubmit: (String) -> Unit, onDismiss: () -> Unit) {
    var note by remember { mutableStateOf("") }
    // The lambda reads the note state when it is called, not when it is remembered, so it always
    // submits the current text even though it is rebuilt only when onSubmit changes.
    val onConfirm = remember(onSubmit) { { onSubmit(note.trim()) } }
    PpbDialog(
        "Altă problemă",
        onDismiss,
        "Trimite",
        onConfirm,
        true,
        confirmEnabled = note.trim().isNotEmpty(),
    ) {
        Spacer(Modifier.height(12.dp))
        Box(
            Modifier
                .fillMaxWidth()
                .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
                .padding(PpbSpacing.md)
        ) {
            BasicTextField(
                value = note,
                // Nota e limitată la 500 de caractere.
                onValueChange = { note = it.take(500) },
                modifier = Modifier.fillMaxWidth(),
                textStyle = PpbTokens.typography.bodyL.copy(color = PpbColors.ink),
            )
            // The placeholder is drawn in the same Box, under the field, only while the note is
            // empty.
            if (note.isEmpty()) {
                Text(
                    "Scrie ce s-a întâmplat…",
                    color = PpbColors.muted,
                    style = PpbTokens.typography.bodyL,
                )
            }
        }
        Spacer(Modifier.height(18.dp))
    }
}

@Composable
private fun CockpitHairline() {
    Box(
        Modifier
            .fillMaxWidth()
            .height(PpbDimensions.hairline)
            .background(PpbColors.hairline)
    )
}

/**
 * URI-ul de navigare pentru comanda din cockpit, după ținta, adresa și pinul ei.
 */
fun navigationUri(cockpit: CourierCockpitUi): Uri =
    navigationUri(cockpit.navTarget, cockpit.address, cockpit.pinLat, cockpit.pinLng)

/** URI-ul de navigare după planul rezolvat: punct exact sau căutare. */
fun navigationUri(target: CourierNavTarget, address: String, lat: Double?, lng: Double?): Uri =
    when (val plan = resolveNavPlan(target, address, lat, lng)) {
        is NavPlan.Point -> pointUri(plan.lat, plan.lng, plan.label)
        is NavPlan.Search -> Uri.parse("geo:0,0?q=" + Uri.encode(plan.query))
    }

/**
 * URI-ul de navigare: cu coordonate → deep-link de puncte (exact acul de Maps,
 * fără căutare); altfel geocoding plat.
 */
fun navigationUri(address: String, lat: Double?, lng: Double?): Uri =
    if (lat != null && lng != null) {
        // Puncte exacte cu numele destinației — exact acul de pe Maps, fără
        // căutare după un rând de adresă poate inexact.
        pointUri(lat, lng, address)
    } else {
        // Without coordinates, the 0,0 point is ignored and the app searches the encoded address
        // text.
        Uri.parse("geo:0,0?q=" + Uri.encode(address))
    }

private fun pointUri(lat: Double, lng: Double, label: String): Uri {
    // Locale.US keeps the decimal separator a dot. A Romanian locale would write a comma and break
    // the "lat,lng" pair. Example: 44.4268, 26.1025 becomes "44.4268000,26.1025000".
    val point = String.format(Locale.US, "%.7f,%.7f", lat, lng)
    // The same point goes in both the path and q, so the label shows on the exact pin. The label
    // is encoded so spaces or parentheses in an address cannot break the query.
    return Uri.parse("geo:$point?q=$point(${Uri.encode(label)})")
}
