/*
 * Serializable pair of a user id and a name, both required with no defaults.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class PredareCandidatDto(
    val user_id: String,
    val name: String,
)
