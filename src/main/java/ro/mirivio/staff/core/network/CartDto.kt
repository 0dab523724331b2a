/*
 * Describes a serializable cart snapshot in which every field except id has a default used when
 * its key is absent.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Absent flags decode as meeting the minimum with nothing unavailable, and absent amounts decode
 * as zero.
 */
@Serializable
data class CartDto(
    val id: Long,
    val expires_at: String? = null,
    val lines: List<CartLineDto> = emptyList(),
    val subtotal: Double = 0.0,
    val delivery_fee: Double = 0.0,
    val total: Double = 0.0,
    val minimum: Double = 0.0,
    val minimum_shortfall: Double = 0.0,
    val meets_minimum: Boolean = true,
    val has_unavailable: Boolean = false
)
