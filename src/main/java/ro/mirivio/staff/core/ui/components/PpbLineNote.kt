/*
 * Draws a trimmed note as a top-aligned row of a small action-coloured icon followed by text
 * clipped to a line limit, and emits nothing when no text remains after trimming.
 */
package ro.mirivio.staff.core.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * A note shown next to a note icon. Renders nothing when the text is null or blank.
 */
@Composable
fun PpbLineNote(text: String?, modifier: Modifier = Modifier, maxLines: Int = 2) {
    // Null becomes an empty string, and trimming turns whitespace-only text such as "  " into an
    // empty string too.
    val t = text?.trim().orEmpty()
    // Returning early skips the Row entirely, so a blank note leaves no icon or spacing.
    if (t.isEmpty()) return
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
    ) {
        PpbIcon(
            icon = PpbIcons.notita,
            contentDescription = "Observație",
            tint = PpbColors.action,
            size = PpbDimensions.iconSmall,
            )
        // Text beyond maxLines, two by default, ends with an ellipsis.
        Text(
            text = t,
            style = PpbTokens.typography.lineNote,
            color = PpbColors.action,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis,
            )
    }
}
