/*
 * Holds one order's summary decoded from JSON by kotlinx.serialization, with its status, allowed
 * transitions, sections, table, waiter and delivery address.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Property names serve as the JSON keys as written. Keys without a default, such as status or
 * allowed_transitions, must be present or decoding fails; the rest fall back to null, false or an
 * empty list.
 */
@Serializable
data class OrderSummaryDto(
    val public_id: String,
    val order_number: String,
    val status: String,
    val type: String,
    val kind: String? = null,
    val placed_at: String,
    val customer_name: String? = null,
    val items_count: Int,
    val sections: List<SectionStatusDto> = emptyList(),
    val customer_phone: String? = null,
    val total: Double? = null,
    val allowed_transitions: List<String>,
    val can_reject: Boolean = false,
    val table: OrderTableDto? = null,
    val waiter: String? = null,
    val customer_notes: String? = null,
    val scheduled_for: String? = null,
    val address: DeliveryAddressDto? = null,
)
