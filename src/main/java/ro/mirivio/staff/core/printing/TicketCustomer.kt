/*
 * Holds an optional name and phone; both default to null, so absent keys decode as null.
 */
package ro.mirivio.staff.core.printing

import kotlinx.serialization.Serializable

@Serializable
data class TicketCustomer(
    val name: String? = null,
    val phone: String? = null,
)
