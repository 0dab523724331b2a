/*
 * Gives the content type for an index by passing that list item to contentType.
 */
package ro.mirivio.staff.feature.waiter.presentation

public class ItemContentTypeLambda(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any>
) : (Int) -> Any? {
  public override operator fun invoke(index: Int): Any? = contentType(items[index])
}
