package ro.mirivio.staff.feature.waiter.domain.model

/**
 * O sesiune care a cerut nota.
 */
data class BillRequest(
    val sessionId: String,
    val requestedAt: String?,
)
