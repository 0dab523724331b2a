/*
 * Serializable line with required name and quantity; an absent note decodes as null and an absent
 * takeaway as false.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryDetailItemDto(
    val name: String,
    val quantity: Int,
    val note: String? = null,
    val takeaway: Boolean = false,
)
