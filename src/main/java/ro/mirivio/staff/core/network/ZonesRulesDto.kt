/*
 * Holds six numeric rule thresholds, read from JSON keys that match these snake_case property
 * names.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is missing.
 */
@Serializable
data class ZonesRulesDto(
    val window_days: Int,
    val min_orders_for_duration: Int,
    val min_promised_for_rate: Int,
    val eta_grace_minutes: Int,
    val attention_miss_pct: Double,
    val min_promised_for_attention: Int,
)
