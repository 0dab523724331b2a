/*
 * Draws a full-width warning banner telling staff that their rights changed on the server, with
 * one outlined button that hands control back through onLogout. The composable holds no state of
 * its own. The caller decides when to show it and what logging out does. The layout is a stripe on
 * the left, then an inner row with an icon, the message and the button.
 */
package ro.mirivio.staff.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbOutlinedButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Banner: drepturile staff-ului s-au schimbat pe server. Nu ascunde nimic,
 * nu redirectează: oferă o singură acțiune, ieșirea din cont.
 */
@Composable
fun StaleAbilitiesBanner(
    onLogout: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Min sets the row's height to its children's minimum intrinsic height. The
    // stripe's fillMaxHeight below then spans exactly the content, even when the message wraps
    // onto more lines.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(PpbColors.surface)
            .border(PpbDimensions.hairline, PpbColors.hairline),
    ) {
        // A 3dp accent stripe in the warning colour along the banner's left edge.
        Box(
            modifier = Modifier
                .width(3.dp)
                .fillMaxHeight()
                .background(PpbColors.warning),
        )
        // weight(1f) gives this inner row all the width left after the stripe, and the horizontal
        // padding keeps its content off the border.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 14.dp, vertical = PpbSpacing.md),
            horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PpbIcon(
                PpbIcons.avertisment,
                null,
                tint = PpbColors.warning,
                size = PpbDimensions.iconSmall,
            )
            // weight(1f) makes the message fill the space between the icon and the button and wrap
            // inside it, so the button keeps its natural width.
            Text(
                "Drepturile tale s-au schimbat pe server.",
                modifier = Modifier.weight(1f),
                style = PpbTokens.typography.bodyL,
                color = PpbColors.ink,
            )
            // The height is fixed to the secondaryAction dimension with zero vertical padding. The
            // border and the text colour both use PpbColors.action.
            PpbOutlinedButton(
                onClick = onLogout,
                modifier = Modifier.height(PpbDimensions.secondaryAction),
                contentPadding =
                    androidx.compose.foundation.layout.PaddingValues(
                        horizontal = PpbSpacing.md,
                        vertical = 0.dp,
                    ),
                border = BorderStroke(1.5.dp, PpbColors.action),
                colors =
                    ButtonDefaults.outlinedButtonColors(
                        contentColor = PpbColors.action,
                    ),
            ) {
                // Kotlin's uppercase() ignores the device locale, so the label is capitalised the
                // same way on every device.
                Text(
                    "Ieși și intră".uppercase(),
                    style = PpbTokens.typography.label,
                )
            }
        }
    }
}
