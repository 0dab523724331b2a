/*
 * Click handler that sends its fixed count n to onPersoane on every tap.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class PasPersoaneClick(
  private val onPersoane: (Int) -> Unit,
  private val n: Int,
) : Function0<Unit> {
  override fun invoke() {
    onPersoane(n)
  }
}
