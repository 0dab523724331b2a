/*
 * Serializable pair of name and quantity, both required when decoding.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryItemDto(
    val name: String,
    val quantity: Int,
)
