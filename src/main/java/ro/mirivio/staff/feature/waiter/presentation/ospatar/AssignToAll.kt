/*
 * Adapts NotaViewModel.atribuieToata into a two-String function value, passing first and second
 * through in order.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class AssignToAll(private val viewModel: NotaViewModel) : (String, String) -> Unit {
  override fun invoke(first: String, second: String) {
    viewModel.atribuieToata(first, second)
  }
}
