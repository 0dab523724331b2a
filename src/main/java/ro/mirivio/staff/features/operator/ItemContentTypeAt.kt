/*
 * Adapts a per-item content-type function to an index lookup by passing it the list item at that
 * index.
 */
package ro.mirivio.staff.features.operator

private class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index))
    }
}
