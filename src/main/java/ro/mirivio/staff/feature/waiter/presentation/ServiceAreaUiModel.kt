/*
 * One service area for display, with an optional parent, nesting depth and order.
 */
package ro.mirivio.staff.feature.waiter.presentation

data class ServiceAreaUiModel(
    val id: String,
    val parentId: String?,
    val label: String,
    val shortLabel: String,
    val depth: Int,
    val order: Int,
)
