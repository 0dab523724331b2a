/*
 * Serializable record of one hour's order count, open flag and optional percent_of_peak.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Decoding accepts input without percent_of_peak, leaving it null.
 */
@Serializable
data class PeakHourDto(
    val hour: Int,
    val orders: Int,
    val open: Boolean,
    val percent_of_peak: Double? = null,
)
