/*
 * Serializable session id and status; the affected wave and line counts default to zero when
 * absent from the decoded data.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class CancelledSessionDto(
    val session_id: Long,
    val status: String,
    val waves_affected: Int = 0,
    val lines_affected: Int = 0,
    val reason_text: String = "",
)
