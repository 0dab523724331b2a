/*
 * Holds one customer search result decoded from JSON with kotlinx.serialization.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Only id and phone must be present; a missing reputation_status becomes "normal" and a missing
 * orders_count becomes 0.
 */
@Serializable
data class CustomerHitDto(
    val id: Long,
    val name: String? = null,
    val phone: String,
    val reputation_status: String = "normal",
    val orders_count: Int = 0,
    val trust_status: String? = null,
    val last_order_at: String? = null,
    val default_address: AddressDto? = null,
)
