/*
 * Holds three nullable settlement strings for kotlinx serialization, each defaulting to null;
 * paidOnlineLabel is read and written under the key paid_online_label.
 */
package ro.mirivio.staff.core.printing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TicketSettlement(
    @SerialName("paid_online_label") val paidOnlineLabel: String? = null,
    val direction: String? = null,
    val label: String? = null,
)
