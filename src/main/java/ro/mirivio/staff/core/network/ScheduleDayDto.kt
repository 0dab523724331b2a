/*
 * Serializable schedule day; when today or slots is absent from the input, it decodes as false or
 * an empty list.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class ScheduleDayDto(
    val date: String,
    val label: String,
    val today: Boolean = false,
    val slots: List<String> = emptyList(),
)
