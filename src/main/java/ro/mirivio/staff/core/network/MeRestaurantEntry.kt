package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/** A restaurant this staff member can access. */
@Serializable
data class MeRestaurantEntry(
    val id: Long,
    val name: String,
    val slug: String? = null,
    val operation_profile: String? = null,
    // brand attributes as flat string key/value pairs
    val brand: Map<String, String>? = null,
)
