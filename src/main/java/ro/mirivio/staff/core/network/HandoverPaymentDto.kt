/*
 * Serializable payment record; note and reference default to null, so decoding accepts input
 * without them.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class HandoverPaymentDto(
    val amount: Double,
    val method: String,
    val note: String? = null,
    val reference: String? = null,
)
