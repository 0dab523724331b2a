/*
 * Immutable display data for one product row: preformatted name, subtitle, price and description
 * text, state flags and an optional category.
 */
package ro.mirivio.staff.core.ui.models

data class ProductRowUiModel(
    val id: Long,
    val name: String,
    val subtitle: String?,
    val priceLabel: String,
    val enabled: Boolean,
    val requiresConfiguration: Boolean,
    val contentDescription: String,
    /** Optional category label. */
    val category: String? = null,
)
