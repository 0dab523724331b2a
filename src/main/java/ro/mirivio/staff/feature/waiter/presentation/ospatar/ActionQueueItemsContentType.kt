/*
 * Maps a list position to the content type of the SalaActionRow at that index.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

class ActionQueueItemsContentType(
    private val contentType: (SalaActionRow) -> Any?,
    private val items: List<SalaActionRow>) : Function1<Int, Any?> {
    override fun invoke(p0: Int): Any? = (contentType)((items).get((p0)))
}
