/*
 * Immutable display state for the cart bar, with text labels, a nullable warning and a flag saying
 * whether placing is allowed.
 */
package ro.mirivio.staff.core.ui.models

data class CartBarUiModel(
    val itemCountLabel: String,
    val totalLabel: String,
    val thresholdWarning: String?,
    val canPlace: Boolean,
)
