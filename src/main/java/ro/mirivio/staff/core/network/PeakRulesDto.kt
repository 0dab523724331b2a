/*
 * Serializable holder of four values with no defaults, so each must be present when decoded.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class PeakRulesDto(
    val window_days: Int,
    val min_peak_orders: Int,
    val gap_pct: Double,
    val top_peaks: Int,
)
