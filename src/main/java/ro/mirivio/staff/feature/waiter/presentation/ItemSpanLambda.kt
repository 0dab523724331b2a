/*
 * Turns a span function over items into one over indices by applying it to the item at that
 * position.
 */
package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

public class ItemSpanLambda(
  private val span: (LazyGridItemSpanScope, Any) -> GridItemSpan,
  private val items: List<Any>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
  /**
   * An index outside items throws.
   */
  public override operator fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
      span(scope, items[index])
}
