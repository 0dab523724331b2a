/*
 * Holds two text labels; the serialized key total_label maps to totalLabel, and absent keys decode
 * as empty strings.
 */
package ro.mirivio.staff.core.printing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TicketPricedExtra(
    val label: String = "",
    @SerialName("total_label") val totalLabel: String = "",
)
