/*
 * Wraps MasaNouaViewModel.alegeMasa as a (String, String) -> Unit callback that takes a table id
 * and code.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class AlegeMasa(
  private val viewModel: MasaNouaViewModel,
) : Function2<String, String, Unit> {
  override fun invoke(tableId: String, tableCode: String) {
    viewModel.alegeMasa(tableId, tableCode)
  }
}
