/*
 * Reads and settles a table session's bill. bill and payments load the TableBill and the list of
 * SessionPayment entries. pay submits a PaymentIntent and returns one SessionPayment, and close
 * takes a CloseIntent and returns a ClosedSession.
 */
package ro.mirivio.staff.feature.waiter.domain.repository

import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.domain.model.CloseIntent
import ro.mirivio.staff.feature.waiter.domain.model.ClosedSession
import ro.mirivio.staff.feature.waiter.domain.model.PaymentIntent
import ro.mirivio.staff.feature.waiter.domain.model.SessionPayment
import ro.mirivio.staff.feature.waiter.domain.model.TableBill

/** Cont + plăți. */
interface TableBillRepository {
    suspend fun bill(sessionId: String): StaffResult<TableBill>
    suspend fun payments(sessionId: String): StaffResult<List<SessionPayment>>
    suspend fun pay(sessionId: String, intent: PaymentIntent): StaffResult<SessionPayment>
    suspend fun close(sessionId: String, intent: CloseIntent): StaffResult<ClosedSession>
}
