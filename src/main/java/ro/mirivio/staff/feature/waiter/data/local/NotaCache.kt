package ro.mirivio.staff.feature.waiter.data.local

/**
 * Cache pentru notele ospatarului ([NOTES]) si nota de plata ([BILL]),
 * indexate pe id-ul sesiunii si pastrate ca blob JSON.
 */
interface NotaCache {
    /**
     * Replaces any earlier blob and timestamp stored for the same kind and session.
     */
    fun save(kind: String, sessionId: String, json: String, atMillis: Long)

    /** Blob-ul salvat si momentul capturii, sau `null` daca n-a fost niciodata stocat. */
    fun load(kind: String, sessionId: String): Pair<String, Long>?

    companion object {
        const val NOTES = "notes"
        const val BILL = "bill"
    }
}
