/*
 * Wraps MasaNouaViewModel.alegeZona as a (String) -> Unit callback and forwards each zone value
 * unchanged.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class AlegeZona(
  private val viewModel: MasaNouaViewModel,
) : Function1<String, Unit> {
  override fun invoke(zona: String) {
    viewModel.alegeZona(zona)
  }
}
