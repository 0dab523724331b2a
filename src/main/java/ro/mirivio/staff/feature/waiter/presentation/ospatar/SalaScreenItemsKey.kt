/*
 * Maps a position to the key computed from the WaiterTable at that index in items.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

class SalaScreenItemsKey(
    private val key: (WaiterTable) -> Any,
    private val items: List<WaiterTable>) : Function1<Int, Any> {
    override fun invoke(p0: Int): Any = (key)((items).get((p0)))
}
