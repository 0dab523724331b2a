/*
 * Draws a fixed uppercase label in the theme's label typography. The RowScope receiver means it
 * can only be called inside a Row.
 */
package ro.mirivio.staff.features.owner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import ro.mirivio.staff.core.ui.theme.PpbTokens

/** Eticheta butonului din cardul proprietarului. */
@Composable
fun RowScope.OwnerCardLabel() {
    Text("IEȘI ȘI INTRĂ", style = PpbTokens.typography.label)
}
