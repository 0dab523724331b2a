/*
 * Display state for one cart line, keyed by lineKey; note, takeaway and line total have defaults,
 * so callers may leave them out.
 */
package ro.mirivio.staff.core.ui.models

data class CartLineUiModel(
    val lineKey: String,
    val name: String,
    val config: String?,
    val note: String? = null,
    val takeaway: Boolean = false,
    val quantityLabel: String,
    val priceLabel: String,
    val lineTotalLabel: String = "",
    val isAvailable: Boolean,
)
