/*
 * Serializable cart-opened payload with a numeric id and an optional expires_at kept as raw text.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class CartOpenedDto(val id: Long, val expires_at: String? = null)
