/*
 * Holds four numeric attention rule values as a serializable record.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * No field has a default, so input must contain all four keys to decode.
 */
@Serializable
data class AttentionRulesDto(
    val eta_critical_pct: Double,
    val eta_min_promised: Int,
    val zones_min_flagged: Int,
    val sales_critical_drop_pct: Double,
)
