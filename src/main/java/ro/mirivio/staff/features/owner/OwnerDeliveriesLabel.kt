/*
 * Draws a fixed uppercase label with an arrow in label typography. The RowScope receiver limits it
 * to Row content.
 */
package ro.mirivio.staff.features.owner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import ro.mirivio.staff.core.ui.theme.PpbTokens

@Composable
fun RowScope.OwnerDeliveriesLabel() {
    Text("VEZI UNDE ÎNTÂRZIE →", style = PpbTokens.typography.label)
}
