package ro.mirivio.staff.feature.waiter.presentation

/**
 * Returns the key of the item at the given index.
 */
public class ItemKeyLambda(
  private val key: (Any) -> Any,
  private val items: List<Any>
) : (Int) -> Any? {
  /**
   * An index outside items throws before key is called.
   */
  public override operator fun invoke(index: Int): Any = key(items[index])
}
