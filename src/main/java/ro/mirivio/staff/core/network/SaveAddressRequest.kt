/*
 * Serializable address data with a required street; details and label default to null, so either
 * may be left out when decoding.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class SaveAddressRequest(
    val street: String,
    val details: String? = null,
    val label: String? = null,
)
