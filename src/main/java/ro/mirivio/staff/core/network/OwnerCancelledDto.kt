/*
 * Serializable count and amount pair; both fields are required, and their property names serve as
 * JSON keys.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerCancelledDto(
    val count: Int,
    val amount: Double,
)
