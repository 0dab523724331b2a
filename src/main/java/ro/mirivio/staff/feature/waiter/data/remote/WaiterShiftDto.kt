/*
 * Holds one waiter shift in serialized form, with timestamps and status kept as raw strings.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * Property names serve directly as serialized keys; absent optional keys take their defaults, so a
 * missing version decodes as 1.
 */
@Serializable
data class WaiterShiftDto(
    val id: Long,
    val location_id: Long,
    val name: String,
    val service_period: String? = null,
    val planned_start_at: String? = null,
    val planned_end_at: String? = null,
    val opened_at: String? = null,
    val closed_at: String? = null,
    val status: String,
    val version: Long = 1,
    val joinable: Boolean = false,
    val allowed_operational_roles: List<String> = emptyList(),
    val membership_status: String? = null,
)
