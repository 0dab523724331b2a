/*
 * Renders a lazy list item holding the catch-all category chip, shown as selected only while the
 * current product category is null.
 */
package ro.mirivio.staff.features.operator

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class OrderStepAllChip(
    private val ui: OperatorUiState,
    private val viewModel: OperatorViewModel
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val ui = ui
        val viewModel = viewModel
        // Tapping passes null, the same value that marks this chip as selected.
        OperatorCategoryChip("Toate", ui.productCategory == null, { viewModel.selectProductCategory(null) })
    }
}
