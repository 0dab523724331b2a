/*
 * Holds two required Double values; a missing key makes decoding fail.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerSourcesDto(
    val orders: Double,
    val table_payments: Double,
)
