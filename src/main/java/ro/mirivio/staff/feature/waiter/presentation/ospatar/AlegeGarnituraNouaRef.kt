package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** Callback intermediar pentru alegere opțiune garnitură în sheet. */
internal class AlegeGarnituraNouaRef(private val receiver: MasaViewModel) : (Long) -> Unit {
    /**
     * Passes the chosen option id straight to the ViewModel.
     */
    override fun invoke(optionId: Long) = receiver.alegeGarnituraNoua(optionId)
}
