/*
 * Describes one listed shift for display, combining label strings with its join mode, allowed
 * roles and a joinable flag; membershipStatus may be null.
 */
package ro.mirivio.staff.feature.waiter.presentation

import ro.mirivio.staff.feature.waiter.domain.model.MembershipStatus
import ro.mirivio.staff.feature.waiter.domain.model.ShiftJoinMode

data class AvailableShiftUiModel(
    val id: String,
    val title: String,
    val intervalLabel: String,
    val statusLabel: String,
    val joinMode: ShiftJoinMode,
    val allowedRoles: List<String>,
    val membershipStatus: MembershipStatus?,
    val joinable: Boolean,
)
