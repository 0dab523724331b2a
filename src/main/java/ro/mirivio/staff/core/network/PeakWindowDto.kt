/*
 * Serializable window: from/to kept as raw strings, with total days and days that had orders.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class PeakWindowDto(
    val from: String,
    val to: String,
    val days: Int,
    val days_with_orders: Int,
)
