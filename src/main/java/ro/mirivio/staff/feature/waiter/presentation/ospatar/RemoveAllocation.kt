/*
 * Forwards a persoana String to NotaViewModel.scoateAlocarea as a function value.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class RemoveAllocation(private val viewModel: NotaViewModel) : (String) -> Unit {
  override fun invoke(persoana: String) {
    viewModel.scoateAlocarea(persoana)
  }
}
