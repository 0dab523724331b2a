/*
 * Serializable request body for closing a cash session: the amount handed over and an optional
 * note.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class CloseCashSessionRequest(
    val handed_over: Double,
    val note: String? = null,
)
