/*
 * Draws a stateless minus, value, plus stepper whose button size follows PpbStepperSize. The
 * caller owns value and changes it in onDecrement and onIncrement, and the stepper redraws from
 * the new value. By default the minus side is enabled only above zero and the plus side is always
 * enabled.
 */
package ro.mirivio.staff.core.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbTokens

/** Minus, the value, plus. A side that may not move is disabled and drawn in the hairline colour. */
@Composable
fun PpbQuantityStepper(
    value: Int,
    onDecrement: () -> Unit,
    onIncrement: () -> Unit,
    decrementDescription: String,
    incrementDescription: String,
    modifier: Modifier = Modifier,
    size: PpbStepperSize = PpbStepperSize.Compact,
    canDecrement: Boolean = value > 0,
    canIncrement: Boolean = true,
) {
    // Regular uses the primary-action size, Compact the standard touch target and Dense the
    // step-arrow circle size. The value text keeps a touch-target minimum width at every size.
    val button = when (size) {
        PpbStepperSize.Regular -> PpbDimensions.primaryAction
        PpbStepperSize.Compact -> PpbDimensions.touchTarget
        PpbStepperSize.Dense -> PpbDimensions.stepArrowCircle
    }
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // A disabled IconButton already ignores taps. The tint is switched too so the blocked side
        // also looks inactive: a live minus is drawn in ink, a live plus in the action colour, and
        // a blocked side in the hairline colour.
        IconButton(onClick = onDecrement, enabled = canDecrement, modifier = Modifier.size(button)) {
            PpbIcon(PpbIcons.minus, decrementDescription, tint = if (canDecrement) PpbColors.ink else PpbColors.hairline)
        }
        Text(
            value.toString(),
            modifier = Modifier.widthIn(min = PpbDimensions.touchTarget),
            style = if (size == PpbStepperSize.Regular) PpbTokens.typography.numericStrong else PpbTokens.typography.numeric,
            color = PpbColors.ink,
            textAlign = TextAlign.Center,
        )
        IconButton(onClick = onIncrement, enabled = canIncrement, modifier = Modifier.size(button)) {
            PpbIcon(PpbIcons.plus, incrementDescription, tint = if (canIncrement) PpbColors.action else PpbColors.hairline)
        }
    }
}
