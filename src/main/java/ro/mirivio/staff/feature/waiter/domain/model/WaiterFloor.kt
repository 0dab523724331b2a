/*
 * Immutable snapshot of one location's areas and tables, carrying structure and assignment version
 * numbers.
 */
package ro.mirivio.staff.feature.waiter.domain.model

data class WaiterFloor(
    val location: WaiterLocation,
    val areas: List<WaiterArea>,
    val tables: List<WaiterTable>,
    val abilities: Set<String>,
    val structureVersion: Long,
    val assignmentVersion: Long,
    val generatedAt: String,
    val isStale: Boolean = false,
)
