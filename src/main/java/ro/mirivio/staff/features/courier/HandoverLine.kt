package ro.mirivio.staff.features.courier

/** One declared payment method line of the handover. */
data class HandoverLine(
    val method: String,
    val bani: Long,
    val note: String? = null,
    val reference: String? = null,
)
