/*
 * Serializable summary of a placed order; a total missing from the payload decodes as 0.0.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class PlacedOrderDto(val public_id: String, val order_number: String, val status: String, val type: String, val total: Double = 0.0)
