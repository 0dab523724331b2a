/*
 * Maps a list index to a content type by applying contentType to items[i].
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class ComandaItemsContentTypeOuter(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? =
        contentType.invoke(items[i])
}
