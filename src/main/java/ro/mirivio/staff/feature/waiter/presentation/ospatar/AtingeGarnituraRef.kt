package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** Callback intermediar pentru declanșare ajustor garnitură. */
internal class AtingeGarnituraRef(private val receiver: MasaViewModel) : (MasaLine) -> Unit {
    /**
     * Holds only the ViewModel, so one remembered instance can serve every line.
     */
    override fun invoke(linie: MasaLine) = receiver.atingeGarnitura(linie)
}
