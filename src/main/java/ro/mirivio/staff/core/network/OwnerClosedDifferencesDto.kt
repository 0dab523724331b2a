/*
 * Serializable closed-difference totals with a count, an amount and a nested over-threshold
 * object.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerClosedDifferencesDto(
    val count: Int,
    val amount: Double,
    val over_threshold: OwnerOverThresholdDto,
)
