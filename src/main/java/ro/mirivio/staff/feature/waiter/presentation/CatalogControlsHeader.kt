/*
 * Packages a table-order UI state and view model as a composable function over LazyItemScope,
 * usable as lazy list item content.
 */
package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class CatalogControlsHeader(
    private val ui: TableOrderUiState,
    private val vm: ro.mirivio.staff.feature.waiter.presentation
        .TableOrderViewModel,
) : @Composable (androidx.compose.foundation.lazy.LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The item scope is ignored; only the stored state and view model drive the controls.
        CatalogControls(ui, vm)
    }
}
