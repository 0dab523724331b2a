/*
 * Draws one fixed text label inside a column, styled with the chip style of the supplied
 * typography.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.theme.PpbTypography

internal class NotaScreenBlockedContent(
    private val type: PpbTypography
) {
  @Composable
  fun ColumnScope.Content() {
    val chip = type.chip
    // The colour comes from ospatarInkMuted rather than from the typography, so only the style
    // changes with type.
    Text(
      text = "Șterge împărțirea",
      color = ospatarInkMuted(),
      style = chip,
    )
  }
}
