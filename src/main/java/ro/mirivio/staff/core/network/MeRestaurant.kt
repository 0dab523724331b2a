/*
 * Carries a restaurant's numeric id and name as serializable data.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Decoding requires both fields, since neither has a default.
 */
@Serializable
data class MeRestaurant(val id: Long, val name: String)
