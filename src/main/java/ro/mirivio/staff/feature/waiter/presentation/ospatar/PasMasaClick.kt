/*
 * Click handler for one table tile: each tap sends that table's id and code to onMasa.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

internal class PasMasaClick(
  private val onMasa: (String, String) -> Unit,
  private val table: WaiterTable,
) : Function0<Unit> {
  override fun invoke() {
    onMasa(table.id, table.code)
  }
}
