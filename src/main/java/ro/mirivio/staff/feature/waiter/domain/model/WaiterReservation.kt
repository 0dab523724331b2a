/*
 * Immutable reservation record with an optional time and name and a required party size.
 */
package ro.mirivio.staff.feature.waiter.domain.model

data class WaiterReservation(
    val at: String?,
    val name: String?,
    val partySize: Int,
)
