package ro.mirivio.staff.core.ui.ospatar

/**
 * Cum modifici cantitatea, când poți modifica.
 */
class CantitateInline(
    val valoare: Int,
    val onSchimba: (Int) -> Unit,
    /** Scade tot până la asta. */
    val minim: Int = 0,
    /** "3 wrap-uri" — subiectul frazei, nu un număr gol. */
    val descriere: String,
)
