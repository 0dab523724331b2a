/*
 * Turns a per-item content-type function into one that takes a list index.
 */
package ro.mirivio.staff.features.courier

private class ItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
