/*
 * Shows the Sală tab's tables as a two-column lazy grid. For each WaiterTable it derives a state
 * from the current user's id and name, builds the detail and chip text from that state, and passes
 * them to OspatarTableTile, whose tap reports the table id through onTable.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import ro.mirivio.staff.core.ui.ospatar.OspatarTableTile
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

/**
 * Grila de mese (câte 2 pe rând) din tab-ul Sală. Grila este recreată la schimbarea modului.
 */
@Composable
internal fun BoxScope.SalaGridContent(
    state: SalaUiState,
    mese: List<WaiterTable>,
    onTable: (String) -> Unit,
) {
    // Keying on the mode discards the grid and its remembered scroll state, so each mode change
    // starts from the top.
    key(state.mod) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(PpbSpacing.lg),
            verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
        ) {
            // Table ids must be unique, because duplicate keys make the lazy grid throw.
            items(mese, key = { it.id }) { table ->
                val ospatarState = tableState(table, state.myId, state.myName)
                val detail = tableDetail(table, ospatarState, state.now)
                val chipText = chipLabel(table, ospatarState)
                // Remembered per onTable and table, so recomposition reuses the same click
                // handler.
                val onClick = remember(onTable, table) { { onTable(table.id) } }
                // A null capacity is shown as 0.
                OspatarTableTile(
                    code = table.code,
                    loc = table.capacity ?: 0,
                    state = ospatarState,
                    detail = detail,
                    chipLabel = chipText,
                    onClick = onClick,
                )
            }
        }
    }
}
