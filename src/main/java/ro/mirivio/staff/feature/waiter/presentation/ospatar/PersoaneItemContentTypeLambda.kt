/*
 * Converts a number-based content-type function into the index-based form a grid calls, by looking
 * the index up in items.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

class PersoaneItemContentTypeLambda(
    private val contentType: (Int) -> Any?,
    private val items: List<Int>,
) : kotlin.jvm.functions.Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
