/*
 * Serializable message preset pairing a key with its label text.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class MessagePresetDto(
    val key: String,
    val label: String,
)
