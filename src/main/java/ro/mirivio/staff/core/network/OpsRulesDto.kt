/*
 * Serializable numeric rules: two sample-size minimums, degraded minute and percent thresholds,
 * and an instant cutoff.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OpsRulesDto(
    val min_sample: Int,
    val p90_min_sample: Int,
    val degraded_minutes: Double,
    val degraded_pct: Double,
    val instant_under_minutes: Double
)
