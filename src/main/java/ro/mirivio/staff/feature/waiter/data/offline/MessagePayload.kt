/*
 * Serializable message data: a required target, with preset key and body defaulting to null when
 * omitted.
 */
package ro.mirivio.staff.feature.waiter.data.offline

import kotlinx.serialization.Serializable

@Serializable
data class MessagePayload(
    val target: String,
    val presetKey: String? = null,
    val body: String? = null,
)
