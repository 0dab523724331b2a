/*
 * Carries numeric rule settings decoded by kotlinx.serialization; the snake_case property names
 * serve directly as the JSON keys, since nothing renames them.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class SalesRulesDto(
    val unchanged_band_pct: Double,
    val min_orders_for_verdict: Int,
    val min_orders_for_percent: Int,
    val min_open_days: Int,
    val max_open_days_gap: Int,
    val dominance_share: Double,
)
