package ro.mirivio.staff.core.session

/**
 * Ultima masă deschisă, pentru revenirea la relansarea app-ului.
 */
interface LastRoute {

    /**
     * Ține minte masa deschisă acum.
     */
    fun saveOpenTable(tableId: String, sessionId: String, nowMillis: Long)

    /**
     * Masa la care să-l întorci pe ospătar sau `null`, dacă a fost uitată
     * sau a trecut prea mult timp.
     */
    fun openTable(nowMillis: Long): LastRouteStore.OpenTable?

    /** Masa nu mai e deschisă. */
    fun forgetOpenTable()
}
