/*
 * Serializable request body holding an action string, with optional product id and client send
 * time.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class ResolveLineRequest(
    val action: String,
    val product_id: Long? = null,
    val client_sent_at: String? = null,
)
