/*
 * Holds one allocated item line of a note, decoded with kotlinx.serialization.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * Absent fields fall back: quantity and shares to 1, amount to 0.0.
 */
@Serializable
data class NoteAllocationDto(
    val order_item_id: String? = null,
    val name: String? = null,
    val quantity: Int = 1,
    val shares: Int = 1,
    val amount: Double = 0.0,
)
