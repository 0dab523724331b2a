/*
 * Renders one lazy-grid cell by index, showing that number from items as a ButonMare whose click
 * passes the same number to onPersoane.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

class PersoaneItemContent(
    private val items: List<Int>,
    private val onPersoane: (Int) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {
  @Composable
  override operator fun invoke(
    scope: LazyGridItemScope,
    index: Int,
  ) {
    // The grid must pass an index within items, or this lookup throws.
    val total = items[index]
    ButonMare(titlu = "${total}", onClick = { onPersoane(total) })
  }
}
