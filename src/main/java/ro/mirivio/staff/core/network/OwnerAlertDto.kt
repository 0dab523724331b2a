/*
 * Serializable alert with a kind and count; amount is null when omitted.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerAlertDto(
    val kind: String,
    val count: Int,
    val amount: Double? = null,
)
