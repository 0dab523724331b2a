/*
 * Serializable message body with a required target, plus optional preset key, body text and client
 * send time.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class SendMessageRequest(
    val target: String,
    val preset_key: String? = null,
    val body: String? = null,
    val client_sent_at: String? = null,
)
