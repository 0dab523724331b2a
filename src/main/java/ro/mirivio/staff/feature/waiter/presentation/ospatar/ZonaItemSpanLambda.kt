/*
 * Wraps an area-based span function so the grid can call it with an index; the scope is forwarded
 * unchanged, and the index must lie within items.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import ro.mirivio.staff.feature.waiter.domain.model.WaiterArea

class ZonaItemSpanLambda(
    private val span: (LazyGridItemSpanScope, WaiterArea) -> GridItemSpan,
    private val items: List<WaiterArea>,
) : kotlin.jvm.functions.Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
  override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
