/*
 * Holds the screen state, both lists, every callback, and the changed and changed1 values. On each
 * invoke it passes all of them, with the given composer and force value, to masaNouaScreenBody, so
 * the same body can be run again with unchanged arguments.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composer

public class MasaNouaScreenContent(
  private val state: MasaNouaUiState,
  private val tables: List<*>,
  private val zones: List<*>,
  private val onBack: () -> Unit,
  private val onZona: (String) -> Unit,
  private val onMasa: (String, String) -> Unit,
  private val onTastatura: (String) -> Unit,
  private val onDeschide: () -> Unit,
  private val onPersoane: (Int) -> Unit,
  private val onConfirma: () -> Unit,
  private val onAnuleaza: () -> Unit,
  private val changed: Int,
  private val changed1: Int,
) : Function2<Composer?, Int, Unit> {
  override fun invoke(composer: Composer?, force: Int) {
    masaNouaScreenBody(state, tables, zones, onBack, onZona, onMasa, onTastatura, onDeschide,
        onPersoane, onConfirma, onAnuleaza, changed, changed1, composer, force)
  }
}
