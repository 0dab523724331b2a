/*
 * Serializable request naming another session to merge, with an optional client send timestamp
 * that defaults to null.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class MergeSessionRequest(
    val other_session_id: Long,
    val client_sent_at: String? = null,
)
