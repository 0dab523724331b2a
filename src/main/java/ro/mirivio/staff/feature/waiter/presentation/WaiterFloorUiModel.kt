/*
 * Bundles one location's floor: area groups, table tiles, abilities, two version counters and a
 * generatedAt string; isStale defaults to false.
 */
package ro.mirivio.staff.feature.waiter.presentation

data class WaiterFloorUiModel(
    val location: WaiterLocationUiModel,
    val groups: List<ServiceAreaGroupUiModel>,
    val tables: List<TableTileUiModel>,
    val abilities: WaiterAbilitySet,
    val structureVersion: Long,
    val assignmentVersion: Long,
    val generatedAt: String,
    val isStale: Boolean = false,
)
