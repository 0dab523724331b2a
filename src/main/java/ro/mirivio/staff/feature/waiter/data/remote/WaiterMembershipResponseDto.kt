/*
 * Serializable response carrying one required membership and an error code that defaults to null
 * when absent.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class WaiterMembershipResponseDto(
    val membership: WaiterMembershipDto,
    val error_code: String? = null,
)
