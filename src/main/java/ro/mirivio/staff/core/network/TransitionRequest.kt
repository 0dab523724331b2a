/*
 * Serializable request body naming the target state, with estimated minutes left null unless
 * supplied.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class TransitionRequest(
    val to: String,
    val estimated_minutes: Int? = null,
)
