/*
 * Holds a waiter's shift summary decoded by kotlinx.serialization, so the snake_case property
 * names must match the JSON keys.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * Missing keys decode to the defaults: not in shift, null values, and default-constructed nested
 * tallies.
 */
@Serializable
data class WaiterShiftSummaryDto(
    val in_shift: Boolean = false,
    val shift_id: String? = null,
    val joined_at: String? = null,
    val collected: WaiterCollectedDto = WaiterCollectedDto(),
    val tables: WaiterTablesTallyDto = WaiterTablesTallyDto(),
    val cash_to_hand_over: Double? = null,
)
