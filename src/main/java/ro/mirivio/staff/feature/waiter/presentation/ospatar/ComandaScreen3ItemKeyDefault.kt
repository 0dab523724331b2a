/*
 * A shared function object that returns null for every input, whatever its type.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

object ComandaScreen3ItemKeyDefault : Function1<Any, Nothing?> {
    override fun invoke(it: Any): Nothing? = null
}
