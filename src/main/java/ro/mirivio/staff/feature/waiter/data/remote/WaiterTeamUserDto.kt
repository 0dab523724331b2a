/*
 * Holds the user nested in a team member record; a missing name field decodes as null.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class WaiterTeamUserDto(
    val id: Long,
    val name: String? = null,
)
