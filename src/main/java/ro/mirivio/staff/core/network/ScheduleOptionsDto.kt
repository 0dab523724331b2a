/*
 * Serializable schedule settings that hold ScheduleDayDto entries; every field has a default, so
 * absent keys decode to the values shown.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class ScheduleOptionsDto(
    val max_days: Int = 7,
    val lead_minutes: Int = 30,
    val timezone: String = "Europe/Bucharest",
    val days: List<ScheduleDayDto> = emptyList(),
)
