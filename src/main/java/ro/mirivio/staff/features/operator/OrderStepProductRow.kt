/*
 * Draws one product row per lazy list index, sends taps with that row's id, and separates rows
 * with hairlines.
 */
package ro.mirivio.staff.features.operator

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ro.mirivio.staff.core.ui.models.ProductRowUiModel

private class OrderStepProductRow(
    private val items: List<ProductRowUiModel>,
    private val viewModel: OperatorViewModel,
    private val visible: List<ProductRowUiModel>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        ProductRow(item, { viewModel.productTapped(item.id) })
        // A hairline follows every visible row except the last: with three visible rows lastIndex
        // is 2, so indices 0 and 1 get one.
        if (index < visible.lastIndex) OperatorHairline()
    }
}
