/*
 * Adapts an item key function to an index, returning key(items[index]).
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class NotaScreenItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
  override fun invoke(index: Int): Any = key(items[index])
}
