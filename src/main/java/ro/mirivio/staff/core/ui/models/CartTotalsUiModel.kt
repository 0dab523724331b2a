/*
 * Holds the cart's money figures as ready-made strings, with a nullable warning.
 */
package ro.mirivio.staff.core.ui.models

data class CartTotalsUiModel(
    val subtotal: String,
    val deliveryFee: String,
    val total: String,
    val thresholdWarning: String?,
)
