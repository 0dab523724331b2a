/*
 * Serializable body carrying a required reason string and an optional note defaulting to null.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class RejectRequest(
    val reason: String,
    val note: String? = null,
)
