/*
 * Adapts a span function that takes the number itself into the index-based form a lazy grid asks
 * for.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class PersoaneItemSpanLambda(
    private val span: (LazyGridItemSpanScope, Int) -> GridItemSpan,
    private val items: List<Int>,
) : kotlin.jvm.functions.Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
  /**
   * The scope is passed through unchanged, and an index outside items throws before span runs.
   */
  override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
