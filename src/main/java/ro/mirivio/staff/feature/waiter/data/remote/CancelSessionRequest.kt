/*
 * Serializable body with a required reason text; reason code and client send time default to null.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class CancelSessionRequest(
    val reason_text: String,
    val reason_code: String? = null,
    val client_sent_at: String? = null,
)
