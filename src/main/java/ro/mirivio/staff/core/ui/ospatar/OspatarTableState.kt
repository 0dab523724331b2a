package ro.mirivio.staff.core.ui.ospatar

import ro.mirivio.staff.core.ui.theme.OspatarTone
import ro.mirivio.staff.core.ui.theme.OspatarTones

/**
 * Starea unei mese în Ospătar: eticheta afișată, tonul și dacă se desenează
 * cu contur punctat.
 */
public enum class OspatarTableState(
    public val label: String,
    public val tone: OspatarTone,
    public val dashed: Boolean = false,
) {
    FREE("Liberă", OspatarTones.neutral),
    MINE("Tu", OspatarTones.mine),
    /**
     * OTHERS shares the neutral tone with FREE, so only the label tells a table taken by a
     * colleague from a free one.
     */
    OTHERS("Ocupată", OspatarTones.neutral),
    READY("Gata", OspatarTones.ready),
    BILL("Nota cerută", OspatarTones.bill),
    /**
     * RESERVED is the only state drawn dashed; all others keep the default false.
     */
    RESERVED("Rezervată", OspatarTones.reserved, dashed = true),
    ;

    /** Masa cere atenție: comanda e gata sau s-a cerut nota. */
    public val needsAction: Boolean
        get() = this == READY || this == BILL
}
