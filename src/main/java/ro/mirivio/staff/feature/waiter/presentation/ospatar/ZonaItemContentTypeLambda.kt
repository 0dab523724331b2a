/*
 * Turns an area-based content-type function into the index-based one the grid calls, resolving
 * each index against items; null results are passed through.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.feature.waiter.domain.model.WaiterArea

class ZonaItemContentTypeLambda(
    private val contentType: (WaiterArea) -> Any?,
    private val items: List<WaiterArea>,
) : kotlin.jvm.functions.Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
