/*
 * Holds one serialized team member record; a missing user field decodes as null, and a missing
 * shift-lead flag decodes as false.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class WaiterTeamMemberDto(
    val id: Long,
    val user: WaiterTeamUserDto? = null,
    val operational_role: String,
    val status: String,
    val is_shift_lead: Boolean = false,
)
