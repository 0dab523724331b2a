/*
 * Adapts a per-item span lambda to the grid's (scope, index) span callback by calling it on
 * items[i] within the scope the grid supplies.
 */
package ro.mirivio.staff.features.kitchen

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class SpanForIndex(
    private val span: LazyGridItemSpanScope.(Any) -> GridItemSpan,
    private val items: List<KitchenCardUi>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, i: Int): GridItemSpan =
        scope.span(items[i])
}
