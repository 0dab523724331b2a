/*
 * Draws one lazy-grid cell for each WaiterArea, with the area name as the title and a free-table
 * count from tables as the subtitle; clicking passes the area id to onZona.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import ro.mirivio.staff.feature.waiter.domain.model.WaiterArea
import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

class ZonaItemContent(
    private val items: List<WaiterArea>,
    private val tables: List<WaiterTable>,
    private val onZona: (String) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {
  @Composable
  override operator fun invoke(
    scope: LazyGridItemScope,
    index: Int,
  ) {
    val zona = items[index]
    // The count is the size of the list that meseLibereDinZona returns for this area id, and it is
    // recomputed on every composition.
    val libere = meseLibereDinZona(zona.id, tables).size
    ButonMare(
        titlu = zona.name,
        subtitlu = if (libere == 1) "1 masă liberă" else "$libere mese libere",
        onClick = { onZona(zona.id) },
    )
  }
}
