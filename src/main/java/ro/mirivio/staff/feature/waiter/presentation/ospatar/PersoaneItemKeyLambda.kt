/*
 * Produces a grid item key for an index by applying key to items[index].
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

class PersoaneItemKeyLambda(
    private val key: (Int) -> Any,
    private val items: List<Int>,
) : kotlin.jvm.functions.Function1<Int, Any> {
  override fun invoke(index: Int): Any = key(items[index])
}
