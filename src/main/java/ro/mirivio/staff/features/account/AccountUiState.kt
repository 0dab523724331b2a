package ro.mirivio.staff.features.account

import ro.mirivio.staff.feature.waiter.domain.model.WaiterShiftSummary
import ro.mirivio.staff.feature.waiter.presentation.ActiveMembershipUiModel

/**
 * State for the account screen: the staff person's identity plus the shift controls.
 */
data class AccountUiState(
    val loading: Boolean = true,
    val userName: String = "",
    val userEmail: String = "",
    val roleLabels: List<String> = emptyList(),
    val restaurantName: String = "",
    val membership: ActiveMembershipUiModel? = null,
    val shiftTitle: String? = null,
    val busy: Boolean = false,
    val message: String? = null,
    val error: String? = null,
    val summary: WaiterShiftSummary? = null,
)
