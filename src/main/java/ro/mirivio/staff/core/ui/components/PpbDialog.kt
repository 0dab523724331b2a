/*
 * Wraps Material3's AlertDialog in the app's square, surface-coloured style. The caller's content
 * goes into a Column in the text slot. Both buttons show their labels in upper case.
 */
package ro.mirivio.staff.core.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.RectangleShape
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbTextButton
import ro.mirivio.staff.core.ui.theme.PpbTokens

/** Confirmation dialog: title, the caller's content, "Renunță" and the confirm action (danger colour when destructive). */
@Composable
fun PpbDialog(
    title: String,
    onDismiss: () -> Unit,
    confirmLabel: String,
    onConfirm: () -> Unit,
    destructive: Boolean = true,
    confirmEnabled: Boolean = true,
    dismissLabel: String = "Renunță",
    content: @Composable ColumnScope.() -> Unit,
) {
    // destructive defaults to true, so a caller confirming a harmless action, such as
    // TableBillSheet's payment, must pass false, or the confirm label is drawn in the danger
    // colour.
    AlertDialog(
        onDismissRequest = onDismiss,
        shape = RectangleShape,
        containerColor = PpbColors.surface,
        title = { Text(title, style = PpbTokens.typography.titleM, color = PpbColors.ink) },
        text = { Column(content = content) },
        confirmButton = {
            PpbTextButton(
                onClick = onConfirm,
                enabled = confirmEnabled,
                colors = ButtonDefaults.textButtonColors(contentColor = if (destructive) PpbColors.danger else PpbColors.action),
            ) { Text(confirmLabel.uppercase(), style = PpbTokens.typography.label) }
        },
        dismissButton = {
            PpbTextButton(onClick = onDismiss, colors = ButtonDefaults.textButtonColors(contentColor = PpbColors.ink)) {
                // The dismiss button has no enabled flag, so the dialog can still be left while
                // confirmEnabled is false.
                Text(dismissLabel.uppercase(), style = PpbTokens.typography.label)
            }
        },
    )
}
