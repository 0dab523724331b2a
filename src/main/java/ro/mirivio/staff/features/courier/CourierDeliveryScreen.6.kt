package ro.mirivio.staff.features.courier

import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Draws the settlement card for a single cockpit settlement, showing its
 * status colour, its labels and the optional paid-online row.
 */
@Composable
fun SettlementCard(settlement: CockpitSettlementUi) {
    // Closed is checked first, so a closed settlement shows the success tone whatever its
    // direction. Open ones are warning for "collect" and info otherwise.
    val tone = when {
        !settlement.open -> PpbColors.success
        settlement.direction == "collect" -> PpbColors.warning
        else -> PpbColors.info
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(BorderStroke(PpbDimensions.hairline, tone))
            .padding(PpbSpacing.md),
    ) {
        Text(text = "DECONTARE", style = PpbTokens.typography.label, color = tone)
        Spacer(modifier = Modifier.height(4.dp))
        // A null label skips the paid-online row entirely.
        settlement.paidOnlineLabel?.let { amt ->
            Row {
                Text(text = "Plătit online", style = PpbTokens.typography.bodyM, color = PpbColors.muted)
                // Takes the leftover width, pushing the amount to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                Text(text = amt, style = PpbTokens.typography.numeric, color = PpbColors.ink)
            }
        }
        // A closed settlement's label is muted, while its border and header keep the success tone.
        Text(
            text = settlement.label,
            style = PpbTokens.typography.titleM,
            color = if (!settlement.open) PpbColors.muted else tone,
        )
        Text(text = settlement.stateLabel, style = PpbTokens.typography.bodyM, color = PpbColors.muted)
    }
}
