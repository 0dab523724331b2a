/*
 * Exposes NotaViewModel.reload as a no-argument function value.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class ReloadNota(private val viewModel: NotaViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.reload()
  }
}
