/*
 * Lays out the ospatar row composables in one padded column with fixed Romanian text, so they can
 * be compared side by side. Every row's text shares one typography set read from the current
 * density.
 */
package ro.mirivio.staff.core.ui.ospatar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.ospatarTypography

// Sample editable, quantity and locked rows with no-op callbacks.
@Composable
fun ospatarModificabilContent() {
    // Read once so all rows below use the same density-scaled styles, and a change in
    // LocalPpbDensity restyles them together.
    val typography = ospatarTypography(LocalPpbDensity.current)

    Column(modifier = Modifier.padding(PpbSpacing.lg), verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm)) {
        OspatarEditabil(
            onEdit = {},
            label = "Schimbă garnitura",
            descriere = "Schimbă garnitura",
        ) {
            Text("Cartofi prăjiți", style = typography.bodyM)
        }
        // The same editable row as above, with an inline quantity added.
        OspatarEditabil(
            onEdit = {},
            label = "Schimbă linia",
            descriere = "Schimbă linia",
            cantitate = CantitateInline(2, {}, descriere = "cantitatea"),
        ) {
            Text("Bere Ursus", style = typography.bodyM)
        }
        // Unlike the quantity above, this call passes a third positional value; the content is a
        // label-styled caption.
        OspatarCantitate(CantitateInline(1, {}, 1, "cantitatea")) {
            Text("CANTITATE", style = typography.label)
        }
        OspatarBlocat("Bucătăria a început preparatul.", {}) {
            Text("1× Doradă la grătar", style = typography.bodyM)
        }
        // Only meta is passed by name; the message and callback stay positional, as in the locked
        // row above.
        OspatarBlocat(
            "Nota e achitată.",
            {},
            meta = "achitat",
        ) {
            Text("Nota mesei 4", style = typography.bodyM)
        }
    }
}
