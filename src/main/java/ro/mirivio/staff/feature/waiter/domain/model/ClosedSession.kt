package ro.mirivio.staff.feature.waiter.domain.model

/** Răspunsul la închiderea sesiunii. */
data class ClosedSession(
    val sessionId: String,
    val status: String,
    val closedAt: String?,
    val closeReason: String?,
    val bill: TableBill?,
)
