/*
 * Renders one product row: it looks up the product's cart quantity and availability in the screen
 * state and binds the three callbacks to this product.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable
import ro.mirivio.staff.core.network.ProductDto

@Composable
internal fun ProductRowItem(
    state: ComandaUiState,
    onConfigure: (ProductDto) -> Unit,
    onAdd: (ProductDto) -> Unit,
    onQuantity: (ProductDto, Int) -> Unit,
    p: ProductDto
)
{
    // A product missing from inCart shows quantity 0, and it counts as unavailable when its id is
    // in state.unavailable.
    ProductRow(p, state.inCart[p.id] ?: 0, p.id in state.unavailable, {
        onConfigure(p)
    }, {
        onAdd(p)
    }, {
        onQuantity(p, it)
    })
}
