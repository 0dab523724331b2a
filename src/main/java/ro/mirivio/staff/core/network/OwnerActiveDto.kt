/*
 * Serializable payload of active and late counts with their targets and bases; late_basis becomes
 * null when absent.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerActiveDto(
    val count: Int,
    val late: Int,
    val targets: OwnerTargetsDto,
    val target_basis: OwnerTargetBasisDto,
    val late_basis: OwnerLateBasisDto? = null,
)
