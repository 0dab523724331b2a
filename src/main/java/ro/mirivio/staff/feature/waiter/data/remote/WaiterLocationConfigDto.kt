/*
 * Holds one location's shift settings, decoded by kotlinx.serialization from snake_case keys.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * Flags missing from the input decode as false.
 */
@Serializable
data class WaiterLocationConfigDto(
    val location_id: Long,
    val shift_join_mode: String,
    val allow_overlapping_shifts: Boolean = false,
    val allow_waiters_see_unassigned_tables: Boolean = false
)
