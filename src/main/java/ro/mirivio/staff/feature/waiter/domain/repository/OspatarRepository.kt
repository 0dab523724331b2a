/*
 * Declares the suspend operations a waiter runs against an open table session. They cover its
 * notes and item allocations, suggestions, handing the table to a colleague, merging, unmerging
 * and moving it, cancelling it, messaging, resolving rejected lines and flagging a bill request.
 * Each call identifies the session by a string id and returns a StaffResult. Each note operation
 * returns a whole TableNotes rather than only the changed note.
 */
package ro.mirivio.staff.feature.waiter.domain.repository

import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.domain.model.BillRequest
import ro.mirivio.staff.feature.waiter.domain.model.CancelledSession
import ro.mirivio.staff.feature.waiter.domain.model.CandidatPredare
import ro.mirivio.staff.feature.waiter.domain.model.MasaPredata
import ro.mirivio.staff.feature.waiter.domain.model.MergedSession
import ro.mirivio.staff.feature.waiter.domain.model.MessagePreset
import ro.mirivio.staff.feature.waiter.domain.model.MessageTarget
import ro.mirivio.staff.feature.waiter.domain.model.MovedSession
import ro.mirivio.staff.feature.waiter.domain.model.RejectionResolution
import ro.mirivio.staff.feature.waiter.domain.model.TableDraft
import ro.mirivio.staff.feature.waiter.domain.model.TableNotes

/** Ospătar: note masă. */
interface OspatarRepository {
    suspend fun notes(sessionId: String): StaffResult<TableNotes>
    /**
     * The label is nullable, so a note may be added without a name, while renameNote requires one.
     */
    suspend fun addNote(sessionId: String, label: String?): StaffResult<TableNotes>
    suspend fun renameNote(sessionId: String, noteId: String, label: String): StaffResult<TableNotes>
    suspend fun removeNote(sessionId: String, noteId: String): StaffResult<TableNotes>
    /**
     * Quantity and shares are plain Ints, and nothing at this level bounds them.
     */
    suspend fun allocate(sessionId: String, noteId: String, itemId: String, quantity: Int, shares: Int): StaffResult<TableNotes>
    suspend fun deallocate(sessionId: String, noteId: String, itemId: String): StaffResult<TableNotes>
    /**
     * Unlike allocate, no note id is passed, so the implementation decides which notes receive the
     * item.
     */
    suspend fun splitAcrossAll(sessionId: String, itemId: String): StaffResult<TableNotes>

    /** Sugestii note + predare masă. */
    suspend fun barSuggestions(): StaffResult<List<String>> = StaffResult.Success(emptyList())
    /**
     * Unlike barSuggestions above, this has no default body, so every implementation must provide
     * it.
     */
    suspend fun noteSuggestions(): StaffResult<List<String>>
    suspend fun predareCandidati(sessionId: String): StaffResult<List<CandidatPredare>>
    /**
     * The caller supplies the idempotency key and client timestamp. The later state-changing calls
     * take the same pair, except the two bill-request calls.
     */
    suspend fun predaMasa(sessionId: String, toUserId: Long, idempotencyKey: String, clientSentAt: String): StaffResult<MasaPredata>

    /** Unire, separare și mutare sesiune. */
    suspend fun merge(sessionId: String, otherSessionId: Long, idempotencyKey: String, clientSentAt: String): StaffResult<MergedSession>

    /**
     * It needs only the session id, with no partner session, and it returns a MergedSession just
     * as merge does.
     */
    suspend fun unmerge(sessionId: String, idempotencyKey: String, clientSentAt: String): StaffResult<MergedSession>

    suspend fun move(sessionId: String, targetTableId: Long, idempotencyKey: String, clientSentAt: String): StaffResult<MovedSession>

    /** Anulare masă. */
    suspend fun cancelSession(sessionId: String, reasonText: String, reasonCode: String?, idempotencyKey: String, clientSentAt: String): StaffResult<CancelledSession>

    /** Mesaje predefinite + trimitere mesaj. */
    suspend fun messagePresets(): StaffResult<List<MessagePreset>>

    /**
     * Both presetKey and body are nullable, and nothing in the signature requires either one to be
     * set.
     */
    suspend fun sendMessage(sessionId: String, target: MessageTarget, presetKey: String?, body: String?, idempotencyKey: String, clientSentAt: String): StaffResult<Unit>

    /** Rezolvare linie respinsă. */
    suspend fun resolveRejected(sessionId: String, itemId: String, resolution: RejectionResolution, productId: Long?, idempotencyKey: String, clientSentAt: String): StaffResult<TableDraft>

    /** Nota cerută de masă: marcare și ștergere. */
    suspend fun markBillRequested(sessionId: String): StaffResult<BillRequest>
    /**
     * Both bill-request calls take only the session id, with no idempotency key or timestamp.
     */
    suspend fun clearBillRequested(sessionId: String): StaffResult<BillRequest>
}
