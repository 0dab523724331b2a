/*
 * Serializable rejection reason with code, label, flag and optional customer message.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RejectionReasonDto(
    val code: String,
    val label: String,
    @SerialName("internal") val internalOnly: Boolean,
    val customer_message: String? = null,
)
