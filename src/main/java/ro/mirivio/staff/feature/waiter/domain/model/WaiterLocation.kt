/*
 * Immutable location record with an optional code, shift join mode and version counters.
 */
package ro.mirivio.staff.feature.waiter.domain.model

data class WaiterLocation(
    val id: String,
    val name: String,
    val code: String?,
    val joinMode: ShiftJoinMode,
    val structureVersion: Long,
    val assignmentVersion: Long,
)
