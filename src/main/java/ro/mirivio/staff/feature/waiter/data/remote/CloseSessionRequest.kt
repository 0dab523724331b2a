/*
 * Serializable request body carrying an optional reason, which stays null unless a caller supplies
 * one.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class CloseSessionRequest(val reason: String? = null)
