/*
 * Serializable pair of hour and orders, both required and decoded as plain integers.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class PeakTopDto(
    val hour: Int,
    val orders: Int,
)
