/*
 * Renders the table tile at a grid index, deriving each tile's opening flags from the one
 * openingTableId shared by all tiles.
 */
package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class TableTileItemContent(
    private val items: List<TableTileUiModel>,
    private val allDimmed: Boolean,
    private val dimmedForBreak: Boolean,
    private val openingTableId: String?,
    private val onTable: (TableTileUiModel) -> Unit,
    private val onOpenTable: (TableTileUiModel) -> Unit
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // An index outside items throws.
        val item = items[index]
        // With openingTableId "t3", every tile gets globalOpening true but only tile "t3" gets
        // opening true; null makes both false.
        TableTile(
            item = item,
            allDimmed = allDimmed,
            dimmedForBreak = dimmedForBreak,
            globalOpening = openingTableId != null,
            opening = openingTableId == item.id,
            onTable = onTable,
            onOpenTable = onOpenTable
        )
    }
}
