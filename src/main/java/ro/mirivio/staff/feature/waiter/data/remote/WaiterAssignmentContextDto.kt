/*
 * Holds a waiter's assignment context decoded with kotlinx.serialization, whose snake_case
 * property names are used as the JSON keys.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to null or an empty list instead of
 * failing.
 */
@Serializable
data class WaiterAssignmentContextDto(
    val membership_id: Long? = null,
    val operational_role: String? = null,
    val assigned_service_area_ids: List<Long> = emptyList(),
    val assigned_table_ids: List<Long> = emptyList(),
    val abilities: List<String> = emptyList(),
)
