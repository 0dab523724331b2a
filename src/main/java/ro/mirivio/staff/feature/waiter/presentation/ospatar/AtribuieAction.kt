package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** Acțiune care atribuie linia, după id-ul ei. */
internal class AtribuieAction(
    private val onAtribuie: (String) -> Unit,
    private val line: MasaLine,
) : () -> Unit {
    /**
     * Only the line id reaches the callback; the rest of MasaLine is dropped.
     */
    override fun invoke() {
        onAtribuie(line.id)
    }
}
