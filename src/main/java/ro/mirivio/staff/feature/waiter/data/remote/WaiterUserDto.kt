/*
 * Serializable waiter user record; a missing roles field decodes as an empty list.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class WaiterUserDto(
    val id: Long,
    val name: String,
    val roles: List<String> = emptyList()
)
