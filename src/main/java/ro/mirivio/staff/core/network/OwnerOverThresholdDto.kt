/*
 * Holds a count with a Double amount; kotlinx.serialization matches both names to JSON keys.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerOverThresholdDto(
    val count: Int,
    val amount: Double,
)
