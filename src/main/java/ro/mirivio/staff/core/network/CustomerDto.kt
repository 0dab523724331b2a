package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/** A backend customer record. */
@Serializable
data class CustomerDto(
    val id: Long,
    val name: String? = null,
    val phone: String,
    val reputation_status: String = "normal",
    val orders_count: Int = 0,
    val trust_status: String? = null,
    val last_order_at: String? = null,
    val email: String? = null,
    val orders_total: Double = 0.0,
    val addresses: List<AddressDto> = emptyList(),
    val reputation: ReputationDto? = null
)
