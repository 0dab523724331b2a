/*
 * Function object that returns null for every argument it receives.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal object NullContentType : (Any?) -> Any? {
  override fun invoke(p1: Any?) = null
}
