package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

@Composable
private fun CatalogTakeawayToggle(
    active: Boolean,
    onChanged: (Boolean) -> Unit,
) {
    // The whole row is one checkbox-role target, so tapping the icon or the label flips the state.
    // Because clickable comes before sizeIn and padding, the ripple and hit area cover the minimum
    // height and the side padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                role = Role.Checkbox,
                onClick = { onChanged(!active) },
            )
            .sizeIn(minHeight = PpbDimensions.touchTarget)
            .padding(horizontal = PpbSpacing.sm)
            .semantics { stateDescription = if (active) "Pornit" else "Oprit" },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no description because the label text and the state description already
        // tell screen readers the state.
        PpbIcon(
            icon = if (active) PpbIcons.casetaActiv else PpbIcons.caseta,
            contentDescription = null,
            tint = PpbColors.action,
            size = PpbDimensions.icon,
        )
        Spacer(Modifier.width(PpbSpacing.sm))
        PpbIcon(
            icon = PpbIcons.pachet,
            contentDescription = null,
            tint = PpbColors.action,
            size = PpbDimensions.iconSmall,
        )
        Spacer(Modifier.width(PpbSpacing.xs))
        val label = if (active) "Produsele noi pleacă la pachet" else "Adaugă la pachet"
        // Both states keep the underline so the row still reads as a link. Only the active state
        // adds bold.
        val style = if (active) {
            PpbTokens.typography.bodyM.copy(
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline,
            )
        } else {
            PpbTokens.typography.bodyM.copy(
                textDecoration = TextDecoration.Underline,
            )
        }
        // Kept to one line so the row height does not change between the two labels.
        Text(
            text = label,
            color = PpbColors.action,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = style,
        )
    }
}

@Composable
private fun CatalogEdge() {
    Box(
        Modifier
            .fillMaxWidth()
            .height(PpbDimensions.hairline)
            .background(PpbColors.hairline),
    )
}

@Composable
private fun CatalogSearchAction(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // clickable sits outside sizeIn, so the hit area is at least touchTarget square even though
    // the drawn circle is smaller. When disabled, the whole action fades to 0.55 alpha and stops
    // taking taps.
    Box(
        modifier = Modifier
            .clickable(
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            )
            .sizeIn(
                minWidth = PpbDimensions.touchTarget,
                minHeight = PpbDimensions.touchTarget,
            )
            .alpha(if (enabled) 1f else 0.55f),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(PpbDimensions.secondaryAction - PpbSpacing.sm)
                .border(
                    BorderStroke(PpbDimensions.hairline, PpbColors.action),
                    CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // This is the only accessible label for the button, unlike the decorative icons in the
            // toggle.
            PpbIcon(
                icon = PpbIcons.cautare,
                contentDescription = "Caută în catalog",
                tint = PpbColors.ink,
                size = PpbDimensions.icon,
            )
        }
    }
}
