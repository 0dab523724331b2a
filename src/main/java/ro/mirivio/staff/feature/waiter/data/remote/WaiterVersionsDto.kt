/*
 * Carries structure, assignment and shift version numbers; decoding needs all three, since none
 * has a default.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class WaiterVersionsDto(
    val structure_version: Long,
    val assignment_version: Long,
    val shift_version: Long
)
