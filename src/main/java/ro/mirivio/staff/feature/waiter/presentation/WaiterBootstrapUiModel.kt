/*
 * Holds the waiter's startup data (user, restaurant, locations, shifts, optional active membership
 * and abilities), with isStale false unless set.
 */
package ro.mirivio.staff.feature.waiter.presentation

data class WaiterBootstrapUiModel(
    val userName: String,
    val userRoles: List<String>,
    val restaurantName: String,
    val locations: List<WaiterLocationUiModel>,
    val shifts: List<AvailableShiftUiModel>,
    val activeMembership: ActiveMembershipUiModel?,
    val abilities: WaiterAbilitySet,
    val isStale: Boolean = false,
)
