/*
 * Exposes NotaViewModel.stergeImpartirea as a no-argument function value.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class ClearSplit(private val viewModel: NotaViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.stergeImpartirea()
  }
}
