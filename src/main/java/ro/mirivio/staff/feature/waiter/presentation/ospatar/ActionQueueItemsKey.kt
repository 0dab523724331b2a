/*
 * Maps a list position to the key computed for the SalaActionRow at that index.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

class ActionQueueItemsKey(
    private val key: (SalaActionRow) -> Any,
    private val items: List<SalaActionRow>) : Function1<Int, Any> {
    override fun invoke(p0: Int): Any = (key)((items).get((p0)))
}
