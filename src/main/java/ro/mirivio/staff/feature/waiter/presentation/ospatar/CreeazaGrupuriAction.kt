/*
 * Wraps MasaViewModel.creeazaGrupuri as a no-argument callback object holding the view model.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class CreeazaGrupuriAction(
  @JvmField
  val model: MasaViewModel,
) : Function0<Unit> {
  override operator fun invoke() {
    model.creeazaGrupuri()
  }
}
