/*
 * Serializable owner revenue: a net Double plus its nested breakdown and comparison objects.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerRevenueDto(
    val net: Double,
    val breakdown: OwnerRevenueBreakdownDto,
    val comparison: OwnerComparisonDto,
)
