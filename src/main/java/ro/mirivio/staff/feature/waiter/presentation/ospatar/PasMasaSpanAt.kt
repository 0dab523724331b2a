/*
 * Adapts a per-table span function to the index-based form a lazy grid uses. It fetches the table
 * at the index from items and returns the span the function computes with the same span scope; the
 * index must lie within items.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

public class PasMasaSpanAt(
  private val span: Function2<LazyGridItemSpanScope, WaiterTable, GridItemSpan>,
  private val items: List<WaiterTable>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
  override fun invoke(source: LazyGridItemSpanScope, index: Int): GridItemSpan {
    return span(source, items.get(index))
  }
}
