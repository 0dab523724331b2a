package ro.mirivio.staff.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A delivery progress step. Property names are the JSON keys, except accuracyM, which goes out as
 * accuracy_m like [ConfirmAddressPinRequest]'s.
 */
@Serializable
data class ProgressRequest(
    val to: String,
    val receipt: String? = null,
    val note: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    @SerialName("accuracy_m") val accuracyM: Int? = null,
    val at_customer_scan_cause: String? = null,
    val app_version: String? = null,
    val build_code: Int? = null,
)
