package ro.mirivio.staff.core.session

/**
 * Închiderea conexiunii realtime la schimbarea identității.
 */
interface RealtimeReset {
    /**
     * Închide conexiunea curentă.
     */
    fun shutdown()
}
