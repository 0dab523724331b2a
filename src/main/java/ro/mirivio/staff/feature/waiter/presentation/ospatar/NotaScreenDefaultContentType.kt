/*
 * Maps any item to null, so every item reports the same content type.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal object NotaScreenDefaultContentType : Function1<Any?, Nothing?> {
  override fun invoke(it: Any?): Nothing? = null
}
