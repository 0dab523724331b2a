/*
 * Holds one comparison result decoded by kotlinx.serialization, with property names matching the
 * serialized keys.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Keys without a null default must be present, or decoding fails.
 */
@Serializable
data class OwnerComparisonDto(
    val basis: String,
    val reference_date: String,
    val until_time: String? = null,
    val net: Double,
    val delta: Double,
    val percent: Double? = null,
    val comparable: Boolean? = null,
    val not_comparable_reason: String? = null,
)
