/*
 * Serializable table reference on an order; code and name become null when absent.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OrderTableDto(
    val code: String? = null,
    val name: String? = null,
)
