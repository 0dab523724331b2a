package ro.mirivio.staff.feature.waiter.domain.model

/**
 * O rundă a mesei, cu liniile și totalul ei.
 */
data class BillWave(
    val orderId: String,
    val orderNumber: String,
    val waveNumber: Int,
    val status: String,
    val total: Double,
    val lines: List<BillLine>,
)
