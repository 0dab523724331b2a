/*
 * Supplies grid item keys by index, applying key to the WaiterArea at that position in items.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.feature.waiter.domain.model.WaiterArea

class ZonaItemKeyLambda(
    private val key: (WaiterArea) -> Any,
    private val items: List<WaiterArea>,
) : kotlin.jvm.functions.Function1<Int, Any> {
  override fun invoke(index: Int): Any = key(items[index])
}
