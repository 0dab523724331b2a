/*
 * Handles the outcome of opening a table, and both outcomes reload the hall when sala is present.
 * A successful open also reports the session, table, code and the assignmentVersion of the hall
 * state it was built with.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

public class MasaNouaRezultat internal constructor(
  private val sala: SalaViewModel?,
  private val onDeschisa: (String, String, String, Long) -> Unit,
  private val harta: SalaUiState,
) : MasaNouaViewModel.Rezultat {
  override fun deschisa(
    sessionId: String,
    tableId: String,
    tableCode: String,
  ) {
    sala?.refresh()
    onDeschisa(sessionId, tableId, tableCode, harta.assignmentVersion)
  }

  override fun hartaVeche() {
    sala?.refresh()
  }
}
