/*
 * Holds one schedule day: date, label, a today flag and slot strings.
 */
package ro.mirivio.staff.features.operator

data class ScheduleDayUiModel(
    val date: String,
    val label: String,
    val today: Boolean,
    val slots: List<String>,
)
