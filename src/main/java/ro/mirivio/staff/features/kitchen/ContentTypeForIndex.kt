/*
 * Turns a per-item content-type lambda into an index-based one by reading items[i].
 */
package ro.mirivio.staff.features.kitchen

private class ContentTypeForIndex(
    private val contentType: (Any) -> Any?,
    private val items: List<KitchenCardUi>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType.invoke(items[i])
}
