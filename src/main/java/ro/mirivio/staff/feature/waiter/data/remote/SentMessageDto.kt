/*
 * Serializable sent-message record; a missing preset_key decodes to null, all other fields are
 * required.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class SentMessageDto(
    val id: String,
    val target: String,
    val preset_key: String? = null,
    val text: String,
    val sent_at: String,
)
