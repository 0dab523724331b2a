package ro.mirivio.staff.feature.waiter.presentation.ospatar

import kotlinx.coroutines.flow.update
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.domain.model.TableDraftLine

/**
Modifică cantitatea unei linii din coș. */
suspend fun ComandaViewModel.onQuantity(ticketId: String, linie: TableDraftLine, cantitate: Int) {
        // Below 1 the line is removed. Failures go to error, not eroareCos, and success leaves
        // error unchanged.
        val result = if (cantitate < 1) orders.removeItem(ticketId, linie.lineKey)
            else orders.updateQuantity(ticketId, linie.lineKey, cantitate)
        if (result is StaffResult.Success) applyDraft(result.value)
        else state.update { it.copy(error = describe(result)) }
}
