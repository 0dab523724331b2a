/*
 * Maps a list index to a key by applying key to items[i].
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class ComandaItemsKeyGroups(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? =
        key.invoke(items[i])
}
