/*
 * Adds the product catalog to a lazy list. It shows a single empty-state item when no products are
 * visible, and otherwise one row per product. Tapping a row first asks the view model for a
 * customization target, then either starts half-half or adds the product directly.
 */
package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.components.PpbEmptyState
import ro.mirivio.staff.core.ui.components.PpbErrorState
import ro.mirivio.staff.core.ui.components.PpbLoadingState
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbTokens

private fun LazyListScope.catalogItems(
    ui: TableOrderUiState,
    vm: TableOrderViewModel,
) {
    val products = ui.visibleProducts
    if (products.isEmpty()) {
        // The fixed key keeps this lone item stable across recompositions, and the return stops
        // product rows from being emitted.
        item(key = "catalog-gol") { CatalogEmpty(ui, vm) }
        return
    }
    // Rows are keyed by product id, so ids must be unique or the lazy list throws.
    items(products, key = { it.id }) { product ->
        ProductRow(
            product = product,
            onClick = {
                val target = vm.openCustomization(product)
                if (!target.hidden && vm.canAddMore && vm.halfHalfSource(target) != null) {
                    // The half-half check runs first, so a product with a half-half source never
                    // reaches shouldClose.
                    vm.startHalfHalf(product)
                } else if (ModifierSheetLogic.shouldClose(
                        target.hidden,
                        canAddMore = vm.canAddMore,
                        modifiers = target.modifiers,
                    )
                ) {
                    // When neither branch matches, the tap only calls openCustomization.
                    vm.addToCurrent(product)
                }
            },
        )
    }
}
