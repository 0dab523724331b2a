/*
 * Maps a position to the content type of the WaiterTable stored at that index in items.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

class SalaScreenItemsContentType(
    private val contentType: (WaiterTable) -> Any?,
    private val items: List<WaiterTable>) : Function1<Int, Any?> {
    override fun invoke(p0: Int): Any? = (contentType)((items).get((p0)))
}
