/*
 * Draws the "+" tile of the guest-count grid with the "mai mulți" subtitle. A tap calls onPlus
 * unchanged, and no count is sent from here.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class PasPersoanePlusItem(
  private val onPlus: () -> Unit,
) {
  @Composable
  operator fun invoke(
    scope: LazyGridItemScope,
  ) {
    ButonMare(
      titlu = "+",
      subtitlu = "mai mul\u021bi",
      onClick = onPlus,
    )
  }
}
