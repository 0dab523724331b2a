/*
 * Serializable request body that carries only the new quantity for a cart item.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable data class UpdateCartItemRequest(val quantity: Int)
