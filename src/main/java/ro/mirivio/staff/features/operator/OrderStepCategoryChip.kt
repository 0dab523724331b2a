/*
 * Renders the category chip for one lazy list index, taken from ui.categories and shown as
 * selected when it equals the current product category.
 */
package ro.mirivio.staff.features.operator

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class OrderStepCategoryChip(
    private val ui: OperatorUiState,
    private val viewModel: OperatorViewModel
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val ui = ui
        val viewModel = viewModel
        val cat = ui.categories[index]
        // Tapping sends this same category, which is the value the selection check compares
        // against.
        OperatorCategoryChip(cat, ui.productCategory == cat, { viewModel.selectProductCategory(cat) })
    }
}
