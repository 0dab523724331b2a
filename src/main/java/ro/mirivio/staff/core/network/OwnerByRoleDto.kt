/*
 * Serializable pair of required doubles, keyed by the property names courier and waiter.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerByRoleDto(
    val courier: Double,
    val waiter: Double,
)
