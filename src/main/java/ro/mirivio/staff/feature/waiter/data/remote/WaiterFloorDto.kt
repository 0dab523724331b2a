/*
 * Serializable floor snapshot: location, service areas, tables and assignment context, plus
 * separate structure and assignment version counters and a generated_at string.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class WaiterFloorDto(
    val location: WaiterLocationDto,
    val service_areas: List<WaiterServiceAreaDto> = emptyList(),
    val restaurant_tables: List<WaiterTableDto> = emptyList(),
    val assignment_context: WaiterAssignmentContextDto,
    val structure_version: Long,
    val assignment_version: Long,
    val generated_at: String,
)
