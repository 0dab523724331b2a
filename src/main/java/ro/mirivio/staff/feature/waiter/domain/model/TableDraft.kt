package ro.mirivio.staff.feature.waiter.domain.model

/**
 * Ciorna unei mese: liniile, subtotalul, totalul și dacă unele linii nu sunt disponibile.
 */
data class TableDraft(
    val sessionId: String,
    val lines: List<TableDraftLine>,
    val subtotal: Double,
    val total: Double,
    val hasUnavailable: Boolean,
) {
    val isEmpty: Boolean get() = lines.isEmpty()
    /**
     * Counts only lines marked available, so it can be less than lines.size.
     */
    val sendableCount: Int get() = lines.count { it.available }
}
