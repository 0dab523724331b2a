/*
 * One selectable modifier option for display, with nullable subtitle and price text, a selected
 * count and an enabled flag.
 */
package ro.mirivio.staff.core.ui.models

data class ModifierOptionUiModel(
    val id: Long,
    val name: String,
    val subtitle: String?,
    val priceLabel: String?,
    val selectedQuantity: Int,
    val enabled: Boolean,
)
