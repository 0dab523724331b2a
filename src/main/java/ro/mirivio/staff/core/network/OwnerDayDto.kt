/*
 * Holds a day payload decoded by kotlinx.serialization; a missing scheduled_today decodes as null.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerDayDto(
    val date: String,
    val is_fallback: Boolean,
    val generated_at: String,
    val scheduled_today: Int? = null,
)
