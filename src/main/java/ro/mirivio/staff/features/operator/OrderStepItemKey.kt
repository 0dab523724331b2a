/*
 * Adapts a two-argument key function to an index-only key lookup by first fetching the item at
 * that index.
 */
package ro.mirivio.staff.features.operator

private class OrderStepItemKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
