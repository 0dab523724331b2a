package ro.mirivio.staff.features.account

import ro.mirivio.staff.feature.waiter.domain.model.MembershipStatus

/** The shift actions offered for this membership status. */
internal fun MembershipStatus.accountActions(): List<AccountShiftAction> = when (this) {
    // LEAVE is offered both on duty and on break; every other status offers no actions.
    MembershipStatus.ASSIGNED -> listOf(AccountShiftAction.ENTER)
    MembershipStatus.ON_DUTY -> listOf(AccountShiftAction.BREAK, AccountShiftAction.LEAVE)
    MembershipStatus.ON_BREAK -> listOf(AccountShiftAction.RESUME, AccountShiftAction.LEAVE)
    else -> emptyList()
}
