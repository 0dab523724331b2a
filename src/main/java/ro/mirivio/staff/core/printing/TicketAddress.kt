/*
 * Holds an optional street, zone and details; every field defaults to null, so absent keys decode
 * as null.
 */
package ro.mirivio.staff.core.printing

import kotlinx.serialization.Serializable

@Serializable
data class TicketAddress(
    val street: String? = null,
    val zone: String? = null,
    val details: String? = null,
)
