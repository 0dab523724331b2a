/*
 * Wraps MasaViewModel.dismissError as the no-argument callback that the separate-notes sheet uses.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class DismissErrorSheetAction(
  @JvmField
  val model: MasaViewModel,
) : Function0<Unit> {
  override operator fun invoke() {
    model.dismissError()
  }
}
