/*
 * Holds four nullable table strings for kotlinx serialization, each defaulting to null so absent
 * fields still decode; serviceArea and waiterName use snake_case serial names.
 */
package ro.mirivio.staff.core.printing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TicketTable(
    val code: String? = null,
    val name: String? = null,
    @SerialName("service_area") val serviceArea: String? = null,
    @SerialName("waiter_name") val waiterName: String? = null,
)
