/*
 * Describes a cancelled session and how many waves and lines it affected.
 */
package ro.mirivio.staff.feature.waiter.domain.model

data class CancelledSession(
    val sessionId: Long,
    val status: String,
    val wavesAffected: Int,
    val linesAffected: Int,
    // Motivul anulării.
    val reasonText: String,
)
