/*
 * Forwards a persoana String to NotaViewModel.imparteLaToti as a function value.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class SplitToAll(private val viewModel: NotaViewModel) : (String) -> Unit {
  override fun invoke(persoana: String) {
    viewModel.imparteLaToti(persoana)
  }
}
