/*
 * Serializable record of a closed table session: its id and status, plus optional closing time,
 * closer, reason and bill.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * Only table_session_id and status are required; the other fields default to null when omitted.
 */
@Serializable
data class ClosedSessionDto(
    val table_session_id: String,
    val status: String,
    val closed_at: String? = null,
    val closed_by: PaymentTakenByDto? = null,
    val close_reason: String? = null,
    val bill: TableBillDto? = null,
)
