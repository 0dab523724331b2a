/*
 * Serializable revenue breakdown with finalized and refund amounts as Doubles, plus nested
 * refund-split, cancellation and source details.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerRevenueBreakdownDto(
    val finalized: Double,
    val refunds: Double,
    val refunds_split: OwnerRefundsSplitDto,
    val cancelled: OwnerCancelledDto,
    val sources: OwnerSourcesDto,
)
