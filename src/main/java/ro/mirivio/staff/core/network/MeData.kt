/*
 * Groups a user, role, restaurant and abilities list into one kotlinx-serializable object.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Defaulted fields may be missing when decoding; user, role, restaurant and abilities are
 * required.
 */
@Serializable
data class MeData(
    val user: MeUser,
    val role: String,
    val roles: List<String> = emptyList(),
    val restaurant: MeRestaurant,
    val restaurants: List<MeRestaurantEntry> = emptyList(),
    val abilities: List<String>,
    val abilities_stale: Boolean = false,
    val waiter_ui: String = "classic",
)
