/*
 * Immutable shift record that keeps its schedule times as nullable strings, plus a required
 * status, a numeric version, a join flag and the allowed roles.
 */
package ro.mirivio.staff.feature.waiter.domain.model

data class WaiterShift(
    val id: String,
    val locationId: String,
    val name: String,
    val servicePeriod: String?,
    val plannedStart: String?,
    val plannedEnd: String?,
    val openedAt: String?,
    val status: String,
    val version: Long,
    val joinable: Boolean,
    val allowedRoles: List<String>,
    val membershipStatus: MembershipStatus?,
)
