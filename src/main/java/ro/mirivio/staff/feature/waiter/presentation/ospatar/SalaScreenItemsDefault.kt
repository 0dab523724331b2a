package ro.mirivio.staff.feature.waiter.presentation.ospatar

/**
 * Accepts any value and always returns null, ignoring what it is given.
 */
object SalaScreenItemsDefault : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
