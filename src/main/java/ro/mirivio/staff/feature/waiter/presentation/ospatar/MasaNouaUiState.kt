/*
 * Immutable state for a multi-step screen that starts at PasMasaNoua.ZONA with nothing selected
 * and can be changed only through copy.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

data class MasaNouaUiState(
    val pas: PasMasaNoua = PasMasaNoua.ZONA,
    val zonaId: String? = null,
    val masaId: String? = null,
    val masaCod: String? = null,
    val tastatura: Boolean = false,
    val tastaturaText: String = "",
    val deConfirmat: Int? = null,
    val persoane: Int? = null,
    val seDeschide: Boolean = false,
    val eroare: String? = null,
)
