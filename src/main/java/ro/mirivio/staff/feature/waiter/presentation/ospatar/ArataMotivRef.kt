package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** Callback intermediar pentru afișarea motivului. */
internal class ArataMotivRef(private val receiver: MasaViewModel) : (String) -> Unit {
    /**
     * Forwards the item id unchanged to the ViewModel's reason display.
     */
    override fun invoke(itemId: String) = receiver.arataMotiv(itemId)
}
