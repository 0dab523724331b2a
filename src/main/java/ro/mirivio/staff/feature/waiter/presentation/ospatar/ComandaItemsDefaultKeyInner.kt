package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** Default content type: every item has none. */
internal object ComandaItemsDefaultKeyInner : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
