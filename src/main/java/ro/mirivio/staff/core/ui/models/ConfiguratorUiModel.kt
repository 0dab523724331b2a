/*
 * Screen state for configuring one product: its modifier groups, text labels, whether adding is
 * allowed and a nullable error.
 */
package ro.mirivio.staff.core.ui.models

data class ConfiguratorUiModel(
    val productId: Long,
    val title: String,
    val groups: List<ModifierGroupUiModel>,
    val quantityLabel: String,
    val totalLabel: String,
    val canAdd: Boolean,
    val error: String?,
)
