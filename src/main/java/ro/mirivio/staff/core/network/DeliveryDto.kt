/*
 * Models one delivery order decoded from JSON with kotlinx.serialization, carrying its customer,
 * address, items, total, permitted status transitions and settlement details.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Decoding fails if a field without a default is missing; absent optional fields become null,
 * false or empty lists.
 */
@Serializable
data class DeliveryDto(
    val public_id: String,
    val order_number: String,
    val status: String,
    val delivery_status: String? = null,
    val placed_at: String,
    val assigned_at: String? = null,
    val mine: Boolean = false,
    val customer: DeliveryCustomerDto,
    val address: DeliveryAddressDto,
    val notes: String? = null,
    val items: List<DeliveryItemDto> = emptyList(),
    val total: Double,
    val payment_method: String,
    val allowed_transitions: List<String> = emptyList(),
    val reputation: DeliveryReputationDto? = null,
    val settlement_direction: String? = null,
    val settlement_state: String? = null,
    val settlement_due_label: String? = null,
    val navigate_to: NavigateToDto? = null,
)
