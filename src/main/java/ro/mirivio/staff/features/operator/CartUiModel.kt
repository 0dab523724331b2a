/*
 * Immutable state for the operator cart: its lines, totals, item count and preformatted labels.
 * The bar and both warning texts are nullable and may be absent.
 */
package ro.mirivio.staff.features.operator

import ro.mirivio.staff.core.ui.models.CartBarUiModel
import ro.mirivio.staff.core.ui.models.CartLineUiModel
import ro.mirivio.staff.core.ui.models.CartTotalsUiModel

data class CartUiModel(
    val lines: List<CartLineUiModel>,
    val totals: CartTotalsUiModel,
    val bar: CartBarUiModel?,
    val itemCount: Int,
    val totalLabel: String,
    val deliveryFeeLabel: String,
    val placeThresholdWarning: String?,
    val placeShortfallLabel: String?,
)
