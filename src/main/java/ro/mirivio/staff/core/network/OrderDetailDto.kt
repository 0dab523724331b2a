/*
 * Holds one order's details as decoded by kotlinx.serialization, with property names matching the
 * JSON keys.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Properties without defaults must appear in the input or decoding fails; the rest may be omitted
 * and become null, false or an empty list.
 */
@Serializable
data class OrderDetailDto(
    val public_id: String,
    val order_number: String,
    val status: String,
    val type: String,
    val kind: String? = null,
    val placed_at: String,
    val customer_name: String? = null,
    val customer_notes: String? = null,
    val allowed_transitions: List<String>,
    val can_reject: Boolean = false,
    val sections: List<SectionStatusDto> = emptyList(),
    val lines: List<OrderLineDto>,
    val table: OrderTableDto? = null,
    val waiter: String? = null,
    val scheduled_for: String? = null,
    val address: DeliveryAddressDto? = null,
)
