/*
 * A single shared stateless function that ignores its WaiterArea argument and always returns null.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.feature.waiter.domain.model.WaiterArea

object ZonaNoKeyLambda : kotlin.jvm.functions.Function1<WaiterArea, Any?> {
  override fun invoke(area: WaiterArea) = null
}
