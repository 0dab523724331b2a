/*
 * Serializable request body for adding a product to a cart; unset fields mean one item, no
 * variant, options or note.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class AddCartItemRequest(
    val product_id: Long,
    val variant_id: Long? = null,
    val option_ids: List<List<Long>> = emptyList(),
    val quantity: Int = 1,
    val note: String? = null,
)
