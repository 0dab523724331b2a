/*
 * Serializable cash movement with a required kind and amount; reason, order identifiers and time
 * are optional and default to null.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class CashEntryDto(
    val kind: String,
    val amount: Double,
    val reason: String? = null,
    val order_number: String? = null,
    val order_public_id: String? = null,
    val at: String? = null,
)
