/*
 * Invokes onTable with the id of the WaiterTable it was built with, taking no arguments.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

internal class SalaScreenTableClick(
    private val onTable: (String) -> Unit,
    private val table: WaiterTable) : Function0<Unit> {
    override fun invoke() {
        onTable((table).id)
    }
}
