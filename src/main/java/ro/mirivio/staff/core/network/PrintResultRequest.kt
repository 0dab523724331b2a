/*
 * Holds a print result for serialization; reason and device_id are optional, defaulting to null.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrintResultRequest(
    val status: String,
    val reason: String? = null,
    @SerialName("device_id") val deviceId: String? = null,
)
