/*
 * Pairs sets of area and table ids with a WaiterAbilitySet; the sets hold no duplicates.
 */
package ro.mirivio.staff.feature.waiter.presentation

data class AssignmentContextUiModel(
    val areaIds: Set<String>,
    val tableIds: Set<String>,
    val abilities: WaiterAbilitySet,
)
