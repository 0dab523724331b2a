/*
 * Serializable restaurant record holding only a required name; if name is absent, decoding fails.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class WaiterRestaurantDto(val name: String)
