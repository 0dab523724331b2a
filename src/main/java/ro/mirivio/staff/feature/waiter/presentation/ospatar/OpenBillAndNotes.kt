/*
 * Suspending function value that binds the bill view model to sessionId, opens it, then binds
 * NotaViewModel to that same session.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import kotlinx.coroutines.CoroutineScope
import ro.mirivio.staff.feature.waiter.presentation.TableBillViewModel

internal class OpenBillAndNotes(
  private val bills: TableBillViewModel,
  private val sessionId: String,
  private val notesVm: NotaViewModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    bills.bind(sessionId)
    bills.open()
    // Runs only after bills.open returns.
    notesVm.bind(sessionId, "", false)
  }
}
