package ro.mirivio.staff.core.printing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Typed view of a print ticket's payload. Every field is optional and falls
 * back to a default when the key is missing.
 */
@Serializable
data class TicketPayload(
    @SerialName("order_number") val orderNumber: String = "",
    @SerialName("placed_at") val placedAt: String? = null,
    @SerialName("scheduled_for") val scheduledFor: String? = null,
    val type: String? = null,
    val kind: String? = null,
    @SerialName("payment_method") val paymentMethod: String? = null,
    @SerialName("payment_status") val paymentStatus: String? = null,
    val customer: TicketCustomer? = null,
    val table: TicketTable? = null,
    val address: TicketAddress? = null,
    val notes: String? = null,
    val section: String? = null,
    val lines: List<TicketLine> = emptyList(),
    val subtotal: Double? = null,
    @SerialName("subtotal_label") val subtotalLabel: String? = null,
    @SerialName("delivery_fee") val deliveryFee: Double? = null,
    @SerialName("delivery_fee_label") val deliveryFeeLabel: String? = null,
    val total: Double? = null,
    @SerialName("total_label") val totalLabel: String? = null,
    @SerialName("payment_method_label") val paymentMethodLabel: String? = null,
    @SerialName("payment_status_label") val paymentStatusLabel: String? = null,
    val settlement: TicketSettlement? = null,
    val zones: List<TicketZone>? = null,
    @SerialName("replaces_order_number") val replacesOrderNumber: String? = null,
    @SerialName("replacement_reason") val replacementReason: String? = null,
)
