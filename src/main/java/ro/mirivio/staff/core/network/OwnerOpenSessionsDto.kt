/*
 * Decodes an open-sessions summary; property names such as by_role must match the JSON keys
 * exactly.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerOpenSessionsDto(
    val count: Int,
    val balance: Double,
    val by_role: OwnerByRoleDto,
)
