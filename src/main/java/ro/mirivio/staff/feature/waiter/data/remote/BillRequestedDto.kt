/*
 * Serializable record of a session id plus an optional bill-request time string, null when the
 * field is absent.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class BillRequestedDto(
    val session_id: String,
    val bill_requested_at: String? = null,
)
