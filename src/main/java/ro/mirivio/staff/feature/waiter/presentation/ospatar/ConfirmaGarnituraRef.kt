package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** Callback intermediar pentru confirmare schimb garnitură. */
internal class ConfirmaGarnituraRef(private val receiver: MasaViewModel) : () -> Unit {
    /**
     * Confirmation carries no arguments; the ViewModel uses its own pending choice.
     */
    override fun invoke() = receiver.confirmaGarnitura()
}
