/*
 * Serializable record of one order payment; absent keys decode to null, and is_reversal to false.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OrderPaymentDto(
    val amount: Double? = null,
    val method: String? = null,
    val source: String? = null,
    val taken_at: String? = null,
    val note: String? = null,
    val is_reversal: Boolean = false,
)
