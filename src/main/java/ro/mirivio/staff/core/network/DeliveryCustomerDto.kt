package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * The customer of a delivery order. Both fields are nullable and may be missing.
 */
@Serializable
data class DeliveryCustomerDto(
    val name: String? = null,
    val phone: String? = null,
)
