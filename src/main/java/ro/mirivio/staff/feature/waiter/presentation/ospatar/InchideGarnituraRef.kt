package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** Callback intermediar pentru închidere ajustor garnitură. */
internal class InchideGarnituraRef(private val receiver: MasaViewModel) : () -> Unit {
    /**
     * Stateless forwarder; closing goes through the ViewModel, not the UI.
     */
    override fun invoke() = receiver.inchideGarnitura()
}
