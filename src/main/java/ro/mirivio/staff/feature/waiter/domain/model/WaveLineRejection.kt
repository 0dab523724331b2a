/*
 * Holds why a wave line was rejected, and every field may be null.
 */
package ro.mirivio.staff.feature.waiter.domain.model

data class WaveLineRejection(
    val reasonCode: String?,
    val reasonText: String?,
    val suggestedProductId: String?
)
