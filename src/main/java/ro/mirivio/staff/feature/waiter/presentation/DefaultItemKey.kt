/*
 * Maps any item to a null key, whatever the item is.
 */
package ro.mirivio.staff.feature.waiter.presentation

public class DefaultItemKey : (Any?) -> Any? {
  public override operator fun invoke(item: Any?): Any? = null
}
