package ro.mirivio.staff.core.ui.ospatar

/**
 * Poate fi modificată linia?
 */
sealed interface Modificare {
    data object Editabila : Modificare

    /**
     * A blocked line carries a reason, and by default decreasing is refused too.
     */
    data class Blocata(
        val motiv: String,
        /** Dacă cantitatea se mai poate totuși scădea. */
        val poateScadea: Boolean = false,
    ) : Modificare
}
