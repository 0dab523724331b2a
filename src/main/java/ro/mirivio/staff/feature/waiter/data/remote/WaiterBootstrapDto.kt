/*
 * Describes the waiter bootstrap response as a kotlinx.serialization class whose snake_case
 * property names match the JSON keys directly.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * Decoding fails without user and restaurant; any other absent key takes its default, so a payload
 * with no waiter_ui decodes as "classic" and one with no locations gives an empty list.
 */
@Serializable
data class WaiterBootstrapDto(
    val user: WaiterUserDto,
    val restaurant: WaiterRestaurantDto,
    val locations: List<WaiterLocationDto> = emptyList(),
    val available_shifts: List<WaiterShiftDto> = emptyList(),
    val active_shift_membership: WaiterMembershipDto? = null,
    val location_config: WaiterLocationConfigDto? = null,
    val abilities: List<String> = emptyList(),
    val structure_version: Long = 0L,
    val waiter_ui: String = "classic",
    val waiter_payment_ui: String = "classic",
    val waiter_invoice: Boolean = false,
)
