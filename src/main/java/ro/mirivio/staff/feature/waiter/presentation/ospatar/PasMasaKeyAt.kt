/*
 * Turns a per-table key function into the index-based key lookup of a lazy grid; the keys it
 * yields must stay unique across items.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

public class PasMasaKeyAt(
  private val key: (WaiterTable) -> Any,
  private val items: List<WaiterTable>,
) : Function1<Int, Any> {
  override fun invoke(index: Int): Any {
    return key(items[index])
  }
}
