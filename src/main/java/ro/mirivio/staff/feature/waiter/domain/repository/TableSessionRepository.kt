package ro.mirivio.staff.feature.waiter.domain.repository

import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.domain.model.PersoaneMasa
import ro.mirivio.staff.feature.waiter.domain.model.TableSession

/**
 * Without overrides, openWithGuests drops guestCount, and persoane and corecteazaPersoane return
 * UnknownError(null).
 */
interface TableSessionRepository {
    /** Deschide masa cu numărul de persoane; implicit ignoră numărul și apelează openOrResume. */
    suspend fun openWithGuests(tableId: Long, assignmentVersion: Long, idempotencyKey: String, guestCount: Int?): StaffResult<TableSession> =
        openOrResume(tableId, assignmentVersion, idempotencyKey)

    /** Persoanele de la masa activă. */
    suspend fun persoane(sessionId: String): StaffResult<PersoaneMasa> = StaffResult.UnknownError(null)

    /** Corectează numărul de persoane. */
    suspend fun corecteazaPersoane(sessionId: String, guestCount: Int, clientSentAt: String): StaffResult<PersoaneMasa> = StaffResult.UnknownError(null)
    /**
     * The default openWithGuests passes assignmentVersion and idempotencyKey through to this call
     * unchanged.
     */
    suspend fun openOrResume(tableId: Long, assignmentVersion: Long, idempotencyKey: String): StaffResult<TableSession>

    /** Sesiunea activă a mesei. */
    suspend fun getActiveSession(tableId: Long): StaffResult<TableSession?>
}
