package ro.mirivio.staff.feature.waiter.domain.model

/**
 * Instantaneul de plată al mesei.
 */
data class TableBill(
    val sessionId: String,
    val waves: List<BillWave>,
    val total: Double,
    val paid: Double,
    val remaining: Double,
    val overpaid: Double,
    val vatAmount: Double,
    val vatRate: Double,
    val isCovered: Boolean,
    val cachedAt: Long? = null,
) {
    val hasWaves: Boolean get() = waves.isNotEmpty()

    /**
     * Împarte `remaining` în `parts` sume egale, calculate în bani; restul împărțirii
     * se adaugă ultimei părți, astfel încât suma părților să fie exact `remaining`.
     */
    fun splitEqually(parts: Int): List<Double> {
        if (parts <= 0) return emptyList()
        // Working in whole bani avoids floating-point drift: 10.00 over 3 parts gives 3.33, 3.33,
        // 3.34.
        val totalBani = Math.round(remaining * 100)
        // A settled or overpaid bill yields no parts rather than zero or negative shares.
        if (totalBani <= 0) return emptyList()
        val base = totalBani / parts
        val rest = totalBani - base * parts
        return (1..parts).map { i -> ((if (i == parts) base + rest else base) ).toDouble() / 100.0 }
    }
}
