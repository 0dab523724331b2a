/*
 * Serializable cash, card and other amounts; any field missing from decoded input becomes zero.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class WaiterByMethodDto(
    val cash: Double = 0.0,
    val card: Double = 0.0,
    val other: Double = 0.0,
)
