/*
 * Wraps MasaViewModel.dismissError as a no-argument callback object holding the view model.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class DismissErrorAction(
  @JvmField
  val model: MasaViewModel,
) : Function0<Unit> {
  override operator fun invoke() {
    model.dismissError()
  }
}
