/*
 * Serializable payload holding one operational_role value as an unvalidated string.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class WaiterJoinRequestDto(
    val operational_role: String,
)
