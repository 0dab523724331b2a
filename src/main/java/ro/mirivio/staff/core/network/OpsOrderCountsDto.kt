/*
 * Decodes current and baseline order counts; decoding fails if either field is missing.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OpsOrderCountsDto(
    val current: Int,
    val baseline: Int,
)
