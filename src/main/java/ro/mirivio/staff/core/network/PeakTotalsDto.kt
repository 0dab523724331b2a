/*
 * Serializable order counts; demo_orders and outside_open_hours fall back to 0 when missing from
 * decoded input.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class PeakTotalsDto(
    val orders: Int,
    val demo_orders: Int = 0,
    val outside_open_hours: Int = 0,
)
