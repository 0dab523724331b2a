/*
 * Serializable record of a required action string and an optional method, left null when absent.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class HandoverSettlementDto(
    val action: String,
    val method: String? = null,
)
