/*
 * Serializable table record for a session, with snake_case properties matching the JSON keys
 * directly.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class TableSessionTableDto(
    val id: String,
    val code: String,
    val name: String,
    val location_id: String,
    val service_area_id: String?,
    val service_area_name: String?,
    val capacity: Int? = null,
)
