package ro.mirivio.staff.feature.waiter.presentation.ospatar

import kotlinx.coroutines.flow.update
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.domain.model.TableDraftLine

/** Ajustează cantitatea de pe o linie (sub 1 = șterge linia); eroarea ajunge în eroareCos. */
suspend fun ComandaViewModel.cantitateLinie(
        sessionId: String, line: TableDraftLine, cantitate: Int) {
        // Zero or a negative quantity removes the line instead of updating it, so callers need no
        // separate delete call.
        val result = if (cantitate >= 1) orders.updateQuantity(sessionId, line.lineKey, cantitate)
            else orders.removeItem(sessionId, line.lineKey)
        if (result is StaffResult.Success) {
            applyDraft(result.value)
            // A cart error is cleared only after a successful change.
            state.update { it.copy(eroareCos = null) }
        } else state.update { it.copy(eroareCos = describe(result)) }
}
