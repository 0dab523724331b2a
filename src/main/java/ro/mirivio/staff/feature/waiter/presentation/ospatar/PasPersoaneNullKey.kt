/*
 * Returns null for any count, so all quick-count items share one content type.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

public object PasPersoaneNullKey : Function1<Int, Void?> {
  override fun invoke(it: Int): Void? {
    return null
  }
}
