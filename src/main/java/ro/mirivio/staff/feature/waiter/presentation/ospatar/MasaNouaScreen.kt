package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

/**
 * Deschide direct masa aleasă dinainte, dacă apare în harta sălii și poate fi deschisă.
 */
internal fun deschideMasaAleasa(
  harta: SalaUiState,
  viewModel: MasaNouaViewModel,
  masaAleasa: String?,
) {
  // A null masaAleasa matches nothing; with duplicate ids only the first table counts.
  val masa: WaiterTable? = harta.tables.firstOrNull { it.id == masaAleasa }
  // A table that fails esteLiberaDeDeschis is skipped without any feedback.
  if (masa != null && masa.esteLiberaDeDeschis()) {
    viewModel.laMasa(masa.areaId, masa.id, masa.code)
  }
}
