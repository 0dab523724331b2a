/*
 * Immutable record linking a member to one shift and location, with role, status, abilities and
 * version.
 */
package ro.mirivio.staff.feature.waiter.domain.model

data class WaiterMembership(
    val id: String,
    val shiftId: String,
    val locationId: String,
    val role: String,
    val status: MembershipStatus,
    val joinedAt: String?,
    val isShiftLead: Boolean,
    val abilities: Set<String>,
    val version: Long,
)
