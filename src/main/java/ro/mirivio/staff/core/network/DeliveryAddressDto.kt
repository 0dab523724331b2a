package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * The customer's delivery address on an order.
 * Every field is optional; `details` is only present when the customer added any.
 */
@Serializable
data class DeliveryAddressDto(
    val street: String? = null,
    val details: String? = null,
    val zone: String? = null,
    val pin: DeliveryPinDto? = null,
)
