/*
 * A no-argument callback that stores its line's itemId as the pending value in deAtribuit.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.MutableState

internal class NotaScreenAssignAction(
    private val linie: LinieDeImpartit,
    private val deAtribuit: MutableState<String?>
) : Function0<Unit> {
  override fun invoke() {
    setDeAtribuit(deAtribuit, linie.itemId)
  }
}
