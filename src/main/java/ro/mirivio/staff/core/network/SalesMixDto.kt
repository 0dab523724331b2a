/*
 * Serializable sales breakdown for one type, with sales, orders and optional share_pct.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * share_pct falls back to null when the decoded input lacks it.
 */
@Serializable
data class SalesMixDto(
    val type: String,
    val sales: Double,
    val orders: Int,
    val share_pct: Double? = null
)
