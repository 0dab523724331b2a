package ro.mirivio.staff.feature.waiter.domain.model

/**
 * One wave of a table order, with its lines.
 */
data class TableWave(
    val id: String,
    val publicId: String,
    val orderNumber: String,
    /** Raw wave status, e.g. placed | accepted | preparing | ready. */
    val status: String,
    val total: Double,
    val placedAt: String?,
    val lines: List<TableWaveLine>,
    val waveNumber: Int?,
    val ticketPrinted: Boolean,
    val cancelledBy: String?,
    val cancelledAt: String?,
    /** Id of the table session this wave belongs to, if known. */
    val sessionId: String? = null,
) {
    /**
     * Cancellable statuses: placed · accepted · preparing · ready.
     */
    val cancellable: Boolean get() = status in CANCELLABLE

    /** Kitchen already started cooking. */
    val kitchenStarted: Boolean get() = status in STARTED

    private companion object {
        /**
         * Matching is exact and case-sensitive, so any other status string, including unknown
         * ones, makes a wave non-cancellable.
         */
        val CANCELLABLE = setOf("placed", "accepted", "preparing", "ready")
        /**
         * Both statuses are also in CANCELLABLE, so a wave can be cancelled even after cooking
         * started.
         */
        val STARTED = setOf("preparing", "ready")
    }
}
