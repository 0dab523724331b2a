/*
 * Maps an index to the key computed from the list item there.
 */
package ro.mirivio.staff.features.operator

private class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
