/*
 * Wraps MasaNouaViewModel.tastaturaText as a (String) -> Unit callback and forwards each keypad
 * text unchanged.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class TastaturaText(
  private val viewModel: MasaNouaViewModel,
) : Function1<String, Unit> {
  override fun invoke(text: String) {
    viewModel.tastaturaText(text)
  }
}
