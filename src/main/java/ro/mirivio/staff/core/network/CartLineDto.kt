/*
 * One cart line as carried over the network, with kotlinx.serialization mapping each property to a
 * field of the same name.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Decoding needs line_key, name, quantity, unit_price and line_total; any other field left out
 * takes its default.
 */
@Serializable
data class CartLineDto(
    val line_key: String,
    val name: String,
    val config: String? = null,
    val note: String? = null,
    val takeaway: Boolean = false,
    val quantity: Int,
    val unit_price: Double,
    val line_total: Double,
    val available: Boolean = true,

    val product_id: Long = 0,
    val variant_id: Long? = null,
    val option_ids: List<List<Long>> = emptyList(),
)
