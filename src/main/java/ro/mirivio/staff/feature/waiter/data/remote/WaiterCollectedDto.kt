/*
 * Serializable collected total with a by_method breakdown; absent fields decode to zero defaults.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class WaiterCollectedDto(
    val total: Double = 0.0,
    val by_method: WaiterByMethodDto = WaiterByMethodDto(),
)
