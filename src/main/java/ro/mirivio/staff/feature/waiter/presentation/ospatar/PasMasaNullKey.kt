/*
 * Content-type function that returns null for any item, so all items share one content type.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

public object PasMasaNullKey : Function1<Any, Void?> {
  override fun invoke(it: Any): Void? {
    return null
  }
}
