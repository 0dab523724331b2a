package ro.mirivio.staff.features.operator

import kotlinx.coroutines.flow.update

import ro.mirivio.staff.core.network.UpdateCartItemRequest
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.humanMessage

/**
 * Sets one cart line's quantity via update-item; a quantity below 1
 * removes the line instead. A failure's message is shown as a notice,
 * and the cart is refreshed either way.
 */
internal suspend fun internalUpdateLineQuantity(
    viewModel: OperatorViewModel,
    quantity: Int,
    cartId: Long,
    lineKey: String,
) {
    // Zero or a negative quantity goes to remove-item, never to update-item.
    val result = if (quantity >= 1) {
        viewModel.gateway.updateCartItem(cartId, lineKey, UpdateCartItemRequest(quantity))
    } else {
        viewModel.gateway.removeCartItem(cartId, lineKey)
    }
    if (result !is StaffResult.Success) {
        viewModel.state.update { it.copy(notice = result?.humanMessage()) }
    }
    // Runs after failures too, so the screen re-reads the cart instead of keeping its previous
    // lines.
    viewModel.refreshCart()
}
