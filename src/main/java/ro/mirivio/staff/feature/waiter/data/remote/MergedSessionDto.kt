/*
 * Serializable payload pairing the primary session ID with the merged session ID, both held as
 * strings.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class MergedSessionDto(
    val primary_session_id: String,
    val merged_session_id: String,
)
