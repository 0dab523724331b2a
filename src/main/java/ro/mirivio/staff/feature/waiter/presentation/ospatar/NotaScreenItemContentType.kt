/*
 * Adapts an item-based content-type function to an index, so index i yields contentType(items[i]).
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class NotaScreenItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
