package ro.mirivio.staff.feature.waiter.data.offline

import kotlinx.serialization.Serializable

/**
 * Queued operation; a new entry starts with zero attempts, no error and not dead.
 */
@Serializable
data class OutboxEntry(
    val id: String,
    val kind: OutboxKind,
    val sessionId: String,
    val payload: String,
    val idempotencyKey: String,
    val clientSentAt: String,
    val attempts: Int = 0,
    val lastError: String? = null,
    /** true cind eroarea e permanenta — nu mai are rost reincercari. */
    val dead: Boolean = false,
    /** codul ultimei erori. */
    val lastErrorCode: String? = null,
) {
    /** Cererea de jurnalizare a ștergerii; [p] aduce suma și metoda unei plăți. */
    internal fun cerereDin(p: PaymentPayload?) = OutboxDiscardRequest(
        kind = kind.name,
        idempotency_key = idempotencyKey,
        table_session_id = sessionId.toLongOrNull(),
        table_note_id = p?.tableNoteId?.toLongOrNull(),
        amount = p?.amount,
        method = p?.method,
        error_code = lastErrorCode,
        error_message = lastError,
        queued_at = clientSentAt,
    )
}
