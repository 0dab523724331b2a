/*
 * Decodes a session's guest data from JSON; only session_id has no default, so it is the one key
 * that must be present.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class GuestsDto(
    val session_id: String,
    val guest_count: Int? = null,
    val guest_count_set_at: String? = null,
    val seats_at_open: Int? = null,
    val history: List<GuestChangeDto> = emptyList(),
)
