/*
 * Forwards the chosen persoana String to NotaViewModel.onPersoana as a function value.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class PersoanaSelected(private val viewModel: NotaViewModel) : (String) -> Unit {
  override fun invoke(persoana: String) {
    viewModel.onPersoana(persoana)
  }
}
