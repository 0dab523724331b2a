/*
 * Serializable station record; display_order defaults to 0 when the decoded payload omits it.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class WaiterStationDto(
    val id: Long,
    val code: String,
    val name: String,
    val type: String,
    val display_order: Int = 0,
)
