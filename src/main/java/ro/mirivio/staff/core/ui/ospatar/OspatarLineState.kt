package ro.mirivio.staff.core.ui.ospatar

import ro.mirivio.staff.core.ui.theme.OspatarTone
import ro.mirivio.staff.core.ui.theme.OspatarTones

/**
 * Starea unei linii din comanda deschisă, cu eticheta și tonul afișate.
 */
enum class OspatarLineState(val label: String, val tone: OspatarTone) {
    SENT("Trimisă", OspatarTones.neutral),
    PREPARING("Se prepară", OspatarTones.mine),
    READY("Gata", OspatarTones.ready),
    SERVED("Servită", OspatarTones.done),
    REJECTED("Respinsă", OspatarTones.rejected),
    ;

    /**
     * Only READY and REJECTED lines need an action from the waiter.
     */
    val needsAction: Boolean get() = this == READY || this == REJECTED
}
