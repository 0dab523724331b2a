/*
 * Serializable request body with an optional device id, written under the "device_id" key.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrintClaimRequest(@SerialName("device_id") val deviceId: String? = null)
