/*
 * Wraps NotaViewModel.addPerson as a no-argument function value.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class AddPerson(private val viewModel: NotaViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.addPerson()
  }
}
