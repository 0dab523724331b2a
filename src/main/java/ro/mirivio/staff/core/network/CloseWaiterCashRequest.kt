/*
 * Serializable request body for closing a waiter's cash, with the amount handed over required and
 * every other field nullable, defaulting to null.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class CloseWaiterCashRequest(
    val handed_over: Double,
    val note: String? = null,
    val received_by_user_id: Long? = null,
    val signature: String? = null,
    val safe: Boolean? = null,
    val safe_reason: String? = null,
    val safe_photo: String? = null,
)
