/*
 * Serializable request body of coordinates and accuracy_m, with version fields defaulting to null.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmAddressPinRequest(
    val lat: Double,
    val lng: Double,
    val accuracy_m: Int,
    val app_version: String? = null,
    val version_code: Int? = null,
)
