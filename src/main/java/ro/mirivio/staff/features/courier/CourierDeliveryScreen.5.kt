package ro.mirivio.staff.features.courier

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSecondaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

@Composable
private fun CockpitAmount(ui: CourierCockpitUi) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .padding(PpbSpacing.lg),
    ) {
        if (ui.paidNothing) {
            // Only an open settlement changes the heading; a closed or absent one falls back to
            // the plain online-paid text.
            val settlement = ui.settlement?.takeIf { it.open }
            Row(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm), verticalAlignment = Alignment.CenterVertically) {
                PpbIcon(PpbIcons.bifa, null, tint = PpbColors.success, size = PpbDimensions.iconSmall)
                if (settlement != null) {
                    // Only direction "collect" gets the warning colour; any other direction value
                    // is shown in the info colour.
                    Text(
                        "PLĂTITĂ ONLINE — DIFERENȚĂ LA UȘĂ",
                        style = PpbTokens.typography.titleM,
                        color = if (settlement.direction == "collect") PpbColors.warning else PpbColors.info,
                    )
                } else {
                    Text("PLĂTITĂ ONLINE — NU ÎNCASA", style = PpbTokens.typography.titleM, color = PpbColors.success)
                }
            }
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm), verticalAlignment = Alignment.Bottom) {
                Text("${ui.amountDue} lei", style = PpbTokens.typography.numericXl, color = PpbColors.ink)
                // A null method label leaves an empty gap before the suffix instead of dropping
                // the line.
                Text("· ${ui.methodLabel ?: ""} declarat", style = PpbTokens.typography.numeric, color = PpbColors.muted, modifier = Modifier.padding(bottom = 6.dp))
            }
        }

        // Settlement card inside amount area
        ui.settlement?.let { s ->
            Spacer(Modifier.height(PpbSpacing.md))
            // The card is drawn whenever a settlement exists, open or not, and on both the
            // paid-online and the cash branch.
            SettlementCard(s)
        }
    }
}

// ── Top call/navigate actions ─────────────────────────────────────────────────

@Composable
private fun CockpitTopActions(ui: CourierCockpitUi, onCall: () -> Unit, onNavigate: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md),
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
        verticalAlignment = Alignment.Top,
    ) {
        // Call stays disabled while the phone is blank or whitespace; Navigate has no such
        // condition.
        PpbSecondaryButton(
            text = "Sună",
            onClick = onCall,
            modifier = Modifier.weight(1f).height(PpbDimensions.primaryAction),
            enabled = ui.phone.isNotBlank(),
        )
        PpbSecondaryButton(
            text = "Navighează",
            onClick = onNavigate,
            modifier = Modifier.weight(1f).height(PpbDimensions.primaryAction),
        )
    }
}
