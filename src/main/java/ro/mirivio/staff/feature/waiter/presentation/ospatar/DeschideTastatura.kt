/*
 * Wraps MasaNouaViewModel.deschideTastatura as a no-argument callback and forwards each call
 * unchanged.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class DeschideTastatura(
  private val viewModel: MasaNouaViewModel,
) : Function0<Unit> {
  override fun invoke() {
    viewModel.deschideTastatura()
  }
}
