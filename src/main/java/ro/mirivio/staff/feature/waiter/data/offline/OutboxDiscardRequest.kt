/*
 * Serializable record with a required kind and idempotency key, plus optional session, note,
 * payment and error details.
 */
package ro.mirivio.staff.feature.waiter.data.offline

import kotlinx.serialization.Serializable

/**
 * Every field except kind and idempotency_key defaults to null, so construction and decoding may
 * omit them.
 */
@Serializable
data class OutboxDiscardRequest(
    val kind: String,
    val idempotency_key: String,
    val table_session_id: Long? = null,
    val table_note_id: Long? = null,
    val amount: Double? = null,
    val method: String? = null,
    val error_code: String? = null,
    val error_message: String? = null,
    val queued_at: String? = null,
)
