package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.components.PpbLineNote
import ro.mirivio.staff.core.ui.components.PpbStatusBadge
import ro.mirivio.staff.core.ui.components.ppbOrderStatus
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbSecondaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens
import ro.mirivio.staff.feature.waiter.domain.model.TableWave

/**
 * Renders one wave as a card. disabled only turns off the cancel button, and onCancel is wired to
 * that button alone.
 */
@Composable
private fun WaveDetails(
    wave: TableWave,
    disabled: Boolean,
    onCancel: () -> Unit,
) {
    val status = ppbOrderStatus(wave.status, true)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            // Waves that can no longer be cancelled are dimmed.
            .alpha(if (wave.cancellable) 1f else 0.55f)
            .background(PpbColors.surface)
            .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
            .padding(PpbSpacing.md),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight gives the order number all leftover width, so the status badge sits at
            // the right edge.
            Text(
                text = wave.orderNumber,
                color = PpbColors.muted,
                style = PpbTokens.typography.numeric,
                modifier = Modifier.weight(1f),
            )
            PpbStatusBadge(status)
        }
        Spacer(Modifier.height(PpbSpacing.sm))

        wave.lines.forEach { line ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = PpbSpacing.xs),
                verticalAlignment = Alignment.Top,
            ) {
                // The weight keeps the line total in a right-hand column. The row's Top alignment
                // keeps the price level with the first text line when modifiers, a note or the
                // takeaway flag add height.
                Column(modifier = Modifier.weight(1f)) {
                    // A quantity of 2 renders as "2 × " followed by the name.
                    Text(
                        text = "${line.quantity} × ${line.name}",
                        color = PpbColors.ink,
                        style = PpbTokens.typography.bodyM,
                    )
                    // An empty modifiers list adds no rows.
                    line.modifiers.forEach { mod ->
                        Text(
                            text = mod,
                            color = PpbColors.muted,
                            style = PpbTokens.typography.bodyM,
                        )
                    }
                    PpbLineNote(line.note)
                    if (line.takeaway) {
                        WaveTakeawayFlag()
                    }
                }
                val lineTotalText = lei(line.lineTotal)
                Text(
                    text = lineTotalText,
                    color = PpbColors.muted,
                    style = PpbTokens.typography.numeric,
                )
            }
        }

        Spacer(Modifier.height(PpbSpacing.sm))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val totalText = lei(wave.total)
            // Pushes the total and the optional button to the right end.
            Spacer(Modifier.weight(1f))
            Text(
                text = totalText,
                color = PpbColors.ink,
                style = PpbTokens.typography.numericStrong,
            )
            // The cancel button shows only when the status string is "placed". It does not check
            // cancellable, which only sets the dimming, so the two are decided separately.
            if (wave.status == "placed") {
                Spacer(Modifier.width(PpbSpacing.sm))
                PpbSecondaryButton(
                    text = "Anulează",
                    onClick = onCancel,
                    enabled = !disabled,
                    modifier = Modifier.width(128.dp),
                )
            }
        }

        // With no cancelledBy, neither the spacer nor the caption is drawn.
        wave.cancelledBy?.let { actor ->
            Spacer(Modifier.height(PpbSpacing.xs))
            Text(
                text = "Anulat de $actor",
                color = PpbColors.muted,
                style = PpbTokens.typography.bodyM,
            )
        }
    }
}
