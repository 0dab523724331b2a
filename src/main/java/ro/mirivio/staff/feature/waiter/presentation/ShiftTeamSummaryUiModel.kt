/*
 * Display strings for one shift team member: role, status and name.
 */
package ro.mirivio.staff.feature.waiter.presentation

data class ShiftTeamSummaryUiModel(
    val roleLabel: String,
    val statusLabel: String,
    val name: String,
)
