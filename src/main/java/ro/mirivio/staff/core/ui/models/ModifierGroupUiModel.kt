/*
 * One modifier group for display, carrying its options and a nullable error shown for the group.
 */
package ro.mirivio.staff.core.ui.models

data class ModifierGroupUiModel(
    val id: Long,
    val title: String,
    val error: String?,
    val options: List<ModifierOptionUiModel>,
)
