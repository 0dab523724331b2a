package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import ro.mirivio.staff.core.ui.ospatar.BandaTip
import ro.mirivio.staff.core.ui.ospatar.OspatarBanda
import ro.mirivio.staff.core.ui.ospatar.OspatarPrimaryButton
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.core.ui.theme.ospatarTypography

/**
 * The sample totals add up: cash 94.0 plus card 90.0 gives the 184.0 total.
 */
@Preview(showBackground = true, widthDp = 360, heightDp = 640)
@Composable
private fun PreviewInchidere() {
    PpbTheme {
        InchidereSheet(
            tableCode = "M7",
            rezumat = RezumatInchidere(comenzi = 3, produse = 9, total = 184.0, numerar = 94.0, card = 90.0),
            poateInchide = true,
            onConfirm = {},
            onDismiss = {},
        )
    }
}


@Composable
fun SchimbaGarnituraSheet(
    foaie: GarnituraFoaie,
    onAlege: (Long) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val type = ospatarTypography(LocalPpbDensity.current)
    // Read once into a local so the null checks below smart-cast it to non-null for
    // GarnituraRanduri.
    val grup = foaie.grup
    SheetFrameDerulabil(
        title = "Schimbă garnitura · ${titluFoaieProdus(foaie.lineName)}",
        jos = {
            Column(verticalArrangement = Arrangement.spacedBy(PpbSpacing.md)) {
                // Butonul de trimitere apare doar când grupul de garnituri e cunoscut.
                if (grup != null) {
                    OspatarPrimaryButton(
                        text = if (foaie.trimite) "Se trimite…" else "Schimbă garnitura",
                        onClick = { if (foaie.poateTrimite) onConfirm() },
                        enabled = foaie.poateTrimite,
                    )
                }
                OspatarSecondaryButton(
                    text = "Renunță",
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        },
    ) {
        OspatarBanda(foaie.eroare, tip = BandaTip.ALERTA)
        if (grup != null) {
            Text(
                grup.name.ifBlank { foaie.groupName }.uppercase(),
                style = type.label,
                color = ospatarInkMuted(),
            )
            GarnituraRanduri(
                grup = grup,
                aleasa = foaie.aleasa,
                onToggle = onAlege,
                actuala = foaie.actuala,
            )
            Text(
                "Preparatul se anulează și pleacă din nou la bucătărie, ca modificare, cu garnitura nouă.",
                style = type.meta,
                color = ospatarInkMuted(),
            )
        } else if (!foaie.incarcat) {
            // Shown only while loading. Once loading ends with no group, the sheet shows just the
            // alert banner and the cancel button.
            Text(
                "Se încarcă garniturile…",
                style = type.bodyM,
                color = ospatarInkMuted(),
            )
        }
    }
}
