/*
 * Holds one staff member's membership in a service shift, with snake_case property names matching
 * the serialized field names directly.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be missing from decoded input, and timestamps stay unparsed
 * strings.
 */
@Serializable
data class WaiterMembershipDto(
    val id: Long,
    val service_shift_id: Long,
    val location_id: Long,
    val user_id: Long? = null,
    val operational_role: String,
    val status: String,
    val joined_at: String? = null,
    val break_started_at: String? = null,
    val left_at: String? = null,
    val is_shift_lead: Boolean = false,
    val abilities: List<String> = emptyList(),
    val version: Long = 1L,
)
