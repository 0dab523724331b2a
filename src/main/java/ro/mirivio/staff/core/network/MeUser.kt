package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * The logged-in user.
 */
@Serializable
data class MeUser(
    val id: Long,
    val name: String,
    val email: String,
)
