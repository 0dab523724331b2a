@file:JvmName("TableOrderSectionKt")

package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import ro.mirivio.staff.core.ui.components.PpbDialog
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens
import ro.mirivio.staff.feature.waiter.domain.model.TableWave

@Composable
private fun WaveTakeawayFlag() {
    androidx.compose.foundation.layout.Row(
        Modifier.semantics { contentDescription = "Pleacă la pachet" },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon gets a null description because the row's semantics already carry the spoken
        // label "Pleacă la pachet".
        PpbIcon(
            PpbIcons.pachet,
            null,
            size = PpbDimensions.iconSmall,
            tint = PpbColors.info,
        )
        Spacer(Modifier.width(PpbSpacing.xs))
        Text(
            "La pachet",
            color = PpbColors.info,
            style = PpbTokens.typography.lineNote.copy(fontWeight = FontWeight.Bold),
        )
    }
}

/**
 * Cancel-wave confirmation: lists the wave's lines and total.
 *  - kitchen already started → the dialog shows a warning.
 *  - the kitchen ticket was printed → a hint to also tell the kitchen verbally.
 */
@Composable
private fun CancelWaveDialog(
    wave: TableWave,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // A null waveNumber falls back to a generic title; waveNumber 2 gives "Anulezi Valul 2?".
    val title = wave.waveNumber?.let { "Anulezi Valul $it?" } ?: "Anulezi valul?"
    PpbDialog(
        title = title,
        onDismiss = onDismiss,
        confirmLabel = "Anulează valul",
        onConfirm = onConfirm,
        confirmWidthFraction = 1.4f,
    ) {
        Spacer(Modifier.height(PpbSpacing.md))
        // With an empty lines list, only the total is listed above any warning.
        wave.lines.forEach { l ->
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Quantity and name are separate Texts so the count can use the bold numeric
                // style, e.g. "3 × " before the item name.
                Text(
                    "${l.quantity} × ",
                    color = PpbColors.ink,
                    style = PpbTokens.typography.numeric.copy(fontWeight = FontWeight.Bold),
                )
                Text(l.name, color = PpbColors.ink, style = PpbTokens.typography.bodyL)
            }
        }
        Spacer(Modifier.height(PpbSpacing.sm))
        // The total is formatted once for the whole wave, not per line.
        Text(lei(wave.total), color = PpbColors.ink, style = PpbTokens.typography.numericStrong)

        // Warning box when the kitchen has started or the ticket was printed;
        // the waiter can still confirm the cancellation.
        if (wave.kitchenStarted || wave.ticketPrinted) {
            Spacer(Modifier.height(PpbSpacing.md))
            Column(
                Modifier
                    .fillMaxWidth()
                    .border(BorderStroke(PpbDimensions.hairline, PpbColors.warning))
                    .padding(PpbSpacing.md),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The two warnings are independent, and a wave with both flags set shows both
                // inside the same box.
                if (wave.kitchenStarted) {
                    Text(
                        "Bucătăria a început deja. Anulezi?",
                        color = PpbColors.warning,
                        style = PpbTokens.typography.bodyL.copy(fontWeight = FontWeight.Bold),
                    )
                }
                if (wave.ticketPrinted) {
                    // The gap is added only when both messages show, so a lone message sits
                    // directly under the box padding.
                    if (wave.kitchenStarted) Spacer(Modifier.height(PpbSpacing.xs))
                    Text(
                        "Bonul e tipărit la bucătărie — spune-le și verbal.",
                        color = PpbColors.warning,
                        style = PpbTokens.typography.bodyM,
                    )
                }
            }
        }
        Spacer(Modifier.height(PpbSpacing.lg))
    }
}
