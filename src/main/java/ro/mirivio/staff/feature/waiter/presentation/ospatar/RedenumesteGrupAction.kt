/*
 * Forwards a group id and new name unchanged to MasaViewModel.redenumesteGrup as a two-argument
 * callback.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class RedenumesteGrupAction(
  @JvmField
  val model: MasaViewModel,
) : Function2<String, String, Unit> {
  override operator fun invoke(grupId: String, numeNou: String) {
    model.redenumesteGrup(grupId, numeNou)
  }
}
