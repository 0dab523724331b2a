package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * One payment of a session: amount, method, who took the money and when.
 *
 * `fiscal_status` is `missing` unless the payload says otherwise.
 * `reverses_payment_id` refers to the payment this one reverses.
 */
@Serializable
data class SessionPaymentDto(
    val id: String,
    val amount: Double,
    val method: String,
    val taken_by: PaymentTakenByDto,
    val created_at: String? = null,
    val fiscal_status: String = "missing",
    val fiscal_reference: String? = null,
    val reverses_payment_id: String? = null,
)
