package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** Callback intermediar pentru închidere sheet garnitură. */
internal class InchideGarnituraFromSheetRef(private val receiver: MasaViewModel) : () -> Unit {
    /**
     * Same ViewModel action as InchideGarnituraRef, used for the sheet's close path.
     */
    override fun invoke() = receiver.inchideGarnitura()
}
