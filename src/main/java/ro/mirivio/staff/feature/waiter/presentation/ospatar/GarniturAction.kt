package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** Acțiune care transmite linia către onGarnitura. */
internal class GarniturAction(
    private val onGarnitura: (MasaLine) -> Unit,
    private val line: MasaLine,
) : () -> Unit {
    /**
     * Passes the whole line, not only its id, unlike AtribuieAction.
     */
    override fun invoke() {
        onGarnitura(line)
    }
}
