/*
 * Turns a per-table content-type function into the index-based lookup a lazy grid asks for; an
 * index outside items throws.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

public class PasMasaContentTypeAt(
  private val contentType: Function1<WaiterTable, Any?>,
  private val items: List<WaiterTable>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    return contentType(items[index])
  }
}
