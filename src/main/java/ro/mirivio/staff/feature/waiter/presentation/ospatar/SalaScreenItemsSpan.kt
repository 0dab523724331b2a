/*
 * Gives the grid span for a position by looking up the WaiterTable at that index. It then runs
 * span with the same LazyGridItemSpanScope as receiver.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

class SalaScreenItemsSpan(
    private val span: LazyGridItemSpanScope.(WaiterTable) -> GridItemSpan,
    private val items: List<WaiterTable>) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(p0: LazyGridItemSpanScope, p1: Int): GridItemSpan = (span)(p0, (items).get((p1)))
}
