/*
 * Turns a per-item key function into one that takes a list index.
 */
package ro.mirivio.staff.features.courier

private class ItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
