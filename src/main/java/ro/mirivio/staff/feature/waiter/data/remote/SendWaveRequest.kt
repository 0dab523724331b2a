/*
 * Serializable body of line keys and optional notes, null by default.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class SendWaveRequest(
    val line_keys: List<String>,
    val notes: String? = null,
)
