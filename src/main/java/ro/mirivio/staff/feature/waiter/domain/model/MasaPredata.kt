package ro.mirivio.staff.feature.waiter.domain.model

/** Masă predată: sesiunea și cine o ține. */
data class MasaPredata(
    val sessionId: String,
    val heldByName: String?,
    val tableCode: String?,
    val heldById: String? = null,
)
