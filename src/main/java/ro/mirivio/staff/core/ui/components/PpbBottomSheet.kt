/*
 * Builds two modal bottom sheets on Material 3 `ModalBottomSheet`, neither with a drag handle. The
 * titled sheet takes its corner shape and container colour from the current skin through the two
 * private helpers below. It then stacks a title strip, a hairline divider and the caller's content
 * in one column. The bare sheet has square corners and the canvas colour, and passes its content
 * straight to the sheet. In both, the caller's `onDismiss` handles every dismissal, so removing
 * the sheet from composition is the caller's job.
 */
package ro.mirivio.staff.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.theme.OspatarSkin
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens
import ro.mirivio.staff.core.ui.theme.LocalOspatarSkin
import ro.mirivio.staff.core.ui.theme.orBrand

/**
 * Modal bottom sheet board. Wraps `ModalBottomSheet` with:
 *  - A title strip (ink-coloured title, no drag handle) and a close action.
 *  - Optional [subtitle] under the title (numeric / muted role) for prices
 *    or counts.
 *
 * Use [state] to control partial-vs-full expansion; by default partial
 * expansion is allowed.
 */
@Composable
public fun PpbBottomSheet(
    onDismiss: () -> Unit,
    title: String,
    subtitle: String? = null,
    state: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false),
    content: @Composable ColumnScope.() -> Unit,
) {

    // `onDismiss` serves both the sheet's own dismiss requests and the close text below. The close
    // text calls it directly, without first hiding `state`. With `dragHandle = null`, the title
    // strip is the top edge of the sheet.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = state,
        shape = ospatarSheetShape(),
        containerColor = ospatarSheetColor(),
        dragHandle = null,
    ) {
        // Status-bar and navigation-bar padding keep the title below the status bar when the sheet
        // expands fully. They also keep the end of the content above the navigation bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Title strip; the sheet deliberately has no drag handle.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(PpbColors.surface)
                    .padding(start = PpbSpacing.lg),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // `weight(1f)` gives this column all the width left after the close box. A long
                // title is therefore cut with an ellipsis instead of pushing the close action off
                // the row.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = PpbSpacing.sm),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = title,
                        style = PpbTokens.typography.titleM,
                        color = PpbColors.ink,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // With a null subtitle, the strip holds only the title line, so it is shorter.
                    if (subtitle != null) {
                        Text(
                            text = subtitle,
                            style = PpbTokens.typography.numeric,
                            color = PpbColors.muted,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
                // Close affordance — sized to the secondary-action minimum.
                Box(
                    modifier = Modifier
                        .clickable(
                            role = Role.Button,
                            onClick = onDismiss,
                        )
                        .sizeIn(minWidth = PpbDimensions.secondaryAction, minHeight = PpbDimensions.secondaryAction)
                        .padding(horizontal = PpbSpacing.lg),
                    contentAlignment = Alignment.Center,
                ) {
                    // The label is fixed here and cannot be changed through the parameters. The
                    // whole padded box around it is the click target, not only the text.
                    Text(
                        text = "Închide",
                        style = PpbTokens.typography.label,
                        color = PpbColors.action,
                    )
                }
            }
            // This full-width divider of `PpbDimensions.hairline` height separates the strip from
            // the body.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(PpbDimensions.hairline)
                    .background(PpbColors.hairline),
            )
            // Content runs in the outer column's scope, so it stacks under the divider and gets
            // the same bar insets.
            content()
        }
    }
}

/**
 * Sheet without the title strip or drag handle. Use when the sheet body
 * needs to live edge-to-edge; the consumer renders its own header.
 */
@Composable
public fun PpbBareSheet(
    onDismiss: () -> Unit,
    skipPartiallyExpanded: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {

    // The sheet state is remembered here and never exposed, so callers choose only whether partial
    // expansion is skipped. Content gets no inset padding, so it must handle the system bars
    // itself.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = skipPartiallyExpanded),
        shape = RectangleShape,
        containerColor = PpbColors.canvas,
        dragHandle = null,
        content = content,
    )
}

/** Top corners follow the skin's card corner; square when it is zero or less. */
@Composable
private fun ospatarSheetShape(): Shape {
    // The corner comes from the skin provided through `LocalOspatarSkin` at this point in the
    // composition.
    val corner = LocalOspatarSkin.current.cardCorner
    // Anything at or below zero counts as square, so only a positive corner produces rounding.
    return if (corner <= 0.dp) {
        RectangleShape
    } else {
        // Only the top corners are rounded, since the sheet's bottom meets the screen edge. For
        // example, a `cardCorner` of 12.dp gives 12.dp on the top two corners and square bottom
        // corners.
        RoundedCornerShape(topStart = corner, topEnd = corner)
    }
}

/**
 * The container colour is the skin's `surface` passed through `orBrand`, with `PpbColors.canvas`
 * as the argument. It is read at composition, so it follows the current skin.
 */
@Composable
private fun ospatarSheetColor(): androidx.compose.ui.graphics.Color =
    LocalOspatarSkin.current.surface.orBrand(PpbColors.canvas)
