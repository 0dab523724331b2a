/*
 * Draws the table tile at a grid index, with the code as title and, when capacity is set, "N
 * locuri" as subtitle, e.g. 4 gives "4 locuri". The click handler is remembered per onMasa and
 * table, so a new one is made only when either changes.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

public class PasMasaItemContent(
  private val items: List<WaiterTable>,
  private val onMasa: (String, String) -> Unit,
) {
  @Composable
  public operator fun invoke(
    scope: LazyGridItemScope,
    index: Int,
  ) {
    val masa: WaiterTable = items[index]
    val capacitate: String? = masa.capacity?.let {
      "$it locuri"
    }
    val onClick = remember(onMasa, masa) { PasMasaClick(onMasa, masa) }
    ButonMare(
      titlu = masa.code,
      subtitlu = capacitate,
      onClick = onClick,
    )
  }
}
