/*
 * Serializable request body that sets a guest count; client_sent_at may be left null.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class GuestsPatchRequest(
    val guest_count: Int,
    val client_sent_at: String? = null,
)
