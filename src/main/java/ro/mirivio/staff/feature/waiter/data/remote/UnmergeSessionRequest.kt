/*
 * Serializable request body whose only field, client_sent_at, is optional and defaults to null.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class UnmergeSessionRequest(
    val client_sent_at: String? = null,
)
