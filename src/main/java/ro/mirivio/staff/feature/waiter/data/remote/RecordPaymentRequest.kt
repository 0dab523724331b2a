/*
 * Holds a payment amount and method, optionally with a note id and remaining value, for
 * kotlinx.serialization.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class RecordPaymentRequest(
    val amount: Double,
    val method: String,
    val table_note_id: String? = null,
    val note_remaining_seen: Double? = null
)
