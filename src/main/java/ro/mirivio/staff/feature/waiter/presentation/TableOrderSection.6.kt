package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.components.ppbOrderStatus
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbTokens
import ro.mirivio.staff.feature.waiter.domain.model.TableWave

// Small round, clickable badge showing a table wave's number in its status color.
@Composable
private fun WaveDot(
    wave: TableWave,
    index: Int,
    isFresh: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    val color = ppbOrderStatus(wave.status, true).color
    // The outer box is at least the touch-target size and carries the click, so the whole area is
    // tappable even though the visible dot is only 28dp.
    Box(
        modifier = Modifier
            .clickable(role = Role.Button, onClick = onClick)
            .sizeIn(minWidth = PpbDimensions.touchTarget, minHeight = PpbDimensions.touchTarget)
            .semantics {
                // Selection is also shown by a thicker border.
                selected = isSelected
                // The status label is spoken as well, since the dot shows the status only by
                // color.
                contentDescription = "Valul $index, ${ppbOrderStatus(wave.status, true).label}"
            },
        contentAlignment = Alignment.Center,
    ) {
        // A fresh wave gets a fill in its status color. Other waves show only the outline.
        Box(
            modifier = Modifier
                .size(28.dp)
                .background(if (isFresh) color else PpbColors.surface, CircleShape)
                .border(
                    BorderStroke(
                        if (isSelected) PpbDimensions.highlightBorder else PpbDimensions.hairline,
                        color,
                    ),
                    CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The text color inverts with the fill, keeping the number readable on a filled dot
            // and on the plain surface.
            Text(
                text = index.toString(),
                color = if (isFresh) PpbColors.onAction else color,
                style = PpbTokens.typography.numeric,
            )
        }
    }
}
