package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import ro.mirivio.staff.core.ui.ospatar.OspatarPrimaryButton
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.core.ui.ospatar.lei
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.ospatarTypography
import ro.mirivio.staff.feature.waiter.domain.model.PaymentMethod

@Composable
fun InchidereSheet(
    tableCode: String,
    rezumat: RezumatInchidere,
    poateInchide: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val type = ospatarTypography(LocalPpbDensity.current)
    SheetFrame("Închide $tableCode") {
        Text(
            "ÎNCASAT LA MASA ASTA",
            color = ospatarInkMuted(),
            style = type.label,
        )
        // Each payment method gets one row; an empty list leaves only the Total row.
        rezumat.peMetoda.forEach { metoda ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    when (metoda.method) {
                        PaymentMethod.CASH -> "Cash"
                        PaymentMethod.CARD -> "Card"
                        PaymentMethod.OTHER -> "Altă metodă"
                    },
                    color = ospatarInk(),
                    style = type.bodyL,
                )
                Text(
                    lei(metoda.suma),
                    color = ospatarInk(),
                    style = type.numeric,
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                "Total",
                color = ospatarInkMuted(),
                style = type.bodyL,
            )
            Text(
                lei(rezumat.totalIncasat),
                color = ospatarInk(),
                style = type.numeric,
            )
        }
        // Cash held by the waiter over the whole shift; null while still loading.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(OspatarTones.bill.bg, RectangleShape)
                .border(OspatarDimens.hairline, OspatarTones.bill.border, RectangleShape)
                .padding(PpbSpacing.md),
            verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    "Cash în buzunarul tău",
                    color = OspatarTones.bill.ink,
                    style = type.bodyL,
                )
                // A null amount shows the loading text rather than zero, so a pending figure never
                // reads as the waiter holding no cash.
                Text(
                    rezumat.cashInBuzunar?.let { lei(it) } ?: "se încarcă…",
                    color = OspatarTones.bill.ink,
                    style = type.numeric,
                )
            }
            // This line separates the shift-wide cash from the per-table amounts shown above it.
            Text(
                "pe toată tura, nu doar masa asta",
                color = ospatarInkMuted(),
                style = type.meta,
            )
        }
        // onConfirm only fires while poateInchide is true, because a disabled button ignores
        // clicks.
        OspatarPrimaryButton(
            "Închide masa",
            onClick = onConfirm,
            enabled = poateInchide,
        )
        // The hint appears exactly when the close button is disabled, so a blocked close always
        // comes with its reason.
        if (!poateInchide) {
            Text(
                "Nota nu e acoperită încă. Încasează restul, apoi închizi.",
                color = OspatarTones.rejected.ink,
                style = type.meta,
            )
        }
        // Dismiss stays enabled in every state, so the sheet can be left even while closing is
        // blocked.
        OspatarSecondaryButton(
            "Nu acum",
            onClick = onDismiss,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
