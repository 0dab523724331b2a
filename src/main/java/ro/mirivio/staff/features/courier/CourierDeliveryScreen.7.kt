package ro.mirivio.staff.features.courier

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

/** Adresa + doar ce are conținut (anti-orb: spațiu doar pentru informația reală). */
@Composable
private fun CockpitAddress(ui: CourierCockpitUi) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
    ) {
        // Top alignment keeps the icon beside the first line when a long address wraps.
        Row(
            horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            verticalAlignment = Alignment.Top,
        ) {
            PpbIcon(
                PpbIcons.adresa,
                tint = PpbColors.action,
                size = PpbDimensions.iconSmall,
            )
            // The address always renders, with no empty check, unlike the optional rows below.
            Text(ui.address, style = PpbTokens.typography.bodyL.copy(fontWeight = FontWeight.SemiBold), color = PpbColors.ink)
        }
        // The caution line appears only when both navTarget and its caution are non-null, so a
        // missing nav target hides it as well.
        ui.navTarget?.caution?.let {
            Text(it, style = PpbTokens.typography.bodyM, color = PpbColors.muted)
        }
        // Only null hides this bordered box; an empty string still draws it.
        ui.addressDetails?.let {
            Row(
                Modifier
                    .fillMaxWidth()
                    .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
                    .padding(horizontal = PpbSpacing.md, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                verticalAlignment = Alignment.Top,
            ) {
                PpbIcon(PpbIcons.info, tint = PpbColors.info, size = PpbDimensions.iconSmall)
                Text(it, style = PpbTokens.typography.bodyL, color = PpbColors.ink)
            }
        }
        ui.notes?.let {
            Row(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm), verticalAlignment = Alignment.Top) {
                PpbIcon(PpbIcons.nota, tint = PpbColors.muted, size = PpbDimensions.iconSmall)
                Text(it, style = PpbTokens.typography.bodyM, color = PpbColors.muted)
            }
        }
        // Phone is a plain string, so a blank check, not a null check, hides the row, including
        // when it holds only whitespace.
        if (ui.phone.isNotBlank()) {
            Row(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm), verticalAlignment = Alignment.Top) {
                PpbIcon(PpbIcons.telefon, tint = PpbColors.action, size = PpbDimensions.iconSmall)
                Text(ui.phone, style = PpbTokens.typography.numeric, color = PpbColors.ink)
            }
        }
    }
}
