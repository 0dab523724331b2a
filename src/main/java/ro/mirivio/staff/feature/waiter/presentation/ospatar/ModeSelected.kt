/*
 * Forwards the chosen SplitMode to NotaViewModel.onMode as a function value.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class ModeSelected(private val viewModel: NotaViewModel) : (SplitMode) -> Unit {
  override fun invoke(mode: SplitMode) {
    viewModel.onMode(mode)
  }
}
