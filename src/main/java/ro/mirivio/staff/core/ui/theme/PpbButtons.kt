/*
 * Provides the app's three action levels over Material3 buttons with square corners. Primary,
 * secondary and tertiary each show one label in the label style and add a minimum height after the
 * caller's modifier: primary-action, secondary-action or touch-target. The lower-level PpbButton,
 * PpbOutlinedButton and PpbTextButton pass RectangleShape and otherwise keep Material's defaults.
 * They are used directly where a button needs its own content or colours, as PpbDialog does.
 */
package ro.mirivio.staff.core.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape

/** Main action: filled in the brand colour, full action height. */
@Composable
fun PpbPrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // Only a minimum height is added, so the label can still grow the button, for example with a
    // large font scale.
    PpbButton(onClick = onClick, modifier = modifier.heightIn(min = PpbDimensions.primaryAction), enabled = enabled) {
        Text(text, style = PpbTokens.typography.label)
    }
}

/** Second action: outlined in ink. */
@Composable
fun PpbSecondaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // Replaces PpbOutlinedButton's action-coloured defaults with ink for both the text and the
    // border. That is what sets the second level apart from a plain outlined button.
    PpbOutlinedButton(
        onClick = onClick,
        modifier = modifier.heightIn(min = PpbDimensions.secondaryAction),
        enabled = enabled,
        colors = ButtonDefaults.outlinedButtonColors(contentColor = PpbColors.ink),
        border = BorderStroke(PpbDimensions.hairline, PpbColors.ink),
    ) { Text(text, style = PpbTokens.typography.label) }
}

/** Least action: text only. */
@Composable
fun PpbTertiaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // Uses the touch-target minimum so a text-only action still has a full tap area.
    PpbTextButton(onClick = onClick, modifier = modifier.heightIn(min = PpbDimensions.touchTarget), enabled = enabled) {
        Text(text, style = PpbTokens.typography.label)
    }
}

/** Material's filled button with the brand's square corners. */
@Composable
fun PpbButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(containerColor = PpbColors.action, contentColor = PpbColors.onAction),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) = Button(onClick, modifier, enabled, RectangleShape, colors, contentPadding = contentPadding, content = content)

/** Material's outlined button with the brand's square corners. */
@Composable
fun PpbOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(contentColor = PpbColors.action),
    border: BorderStroke? = BorderStroke(PpbDimensions.hairline, PpbColors.action),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) = OutlinedButton(onClick, modifier, enabled, RectangleShape, colors, border = border, contentPadding = contentPadding, content = content)

/** Material's text button with the brand's square corners. */
@Composable
fun PpbTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.textButtonColors(contentColor = PpbColors.action),
    content: @Composable RowScope.() -> Unit,
) = TextButton(onClick, modifier, enabled, RectangleShape, colors, content = content)
