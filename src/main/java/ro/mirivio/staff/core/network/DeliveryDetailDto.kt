/*
 * Holds one delivery order's detail as decoded from JSON by kotlinx.serialization, grouping
 * customer, address, items, payment amounts, delivery timestamps and allowed progress steps in one
 * immutable data class.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Property names serve as the JSON keys unchanged. Fields without defaults must be present or
 * decoding throws, missing lists become empty and missing optional fields become null. Timestamps
 * and statuses stay raw strings and are not parsed here.
 */
@Serializable
data class DeliveryDetailDto(
    val public_id: String,
    val order_number: String,
    val order_status: String,
    val placed_at: String? = null,
    val customer: DeliveryCustomerDto,
    val address: DeliveryAddressDto,
    val navigate_to: NavigateToDto? = null,
    val notes: String? = null,
    val estimated_ready_at: String? = null,
    val ready_at: String? = null,
    val items: List<DeliveryDetailItemDto> = emptyList(),
    val total: Double,
    val payment_method: String,
    val payment_status: String? = null,
    val amount_due: Double? = null,
    val amount_paid: Double? = null,
    val amount_remaining: Double? = null,
    val payments: List<OrderPaymentDto> = emptyList(),
    val reputation: DeliveryReputationDto? = null,
    val delivery_status: String? = null,
    val assigned_at: String? = null,
    val picked_up_at: String? = null,
    val en_route_at: String? = null,
    val arrived_at: String? = null,
    val delivered_at: String? = null,
    val problem: DeliveryProblemDto? = null,
    val allowed_progress: List<String> = emptyList(),
    val settlement: SettlementDto? = null,
    val replaces_order_number: String? = null,
)
