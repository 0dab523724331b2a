/*
 * Holds one membership for display, pairing raw values such as role and status with ready-made
 * label strings and carrying an ability set.
 */
package ro.mirivio.staff.feature.waiter.presentation

import ro.mirivio.staff.feature.waiter.domain.model.MembershipStatus

data class ActiveMembershipUiModel(
    val id: String,
    val shiftId: String,
    val operationalRole: String,
    val roleLabel: String,
    val status: MembershipStatus,
    val statusLabel: String,
    val isLead: Boolean,
    val abilities: WaiterAbilitySet,
)
