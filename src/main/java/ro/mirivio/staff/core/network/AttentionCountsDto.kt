/*
 * Serializable per-severity tally; any count missing from input decodes as zero.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class AttentionCountsDto(
    val critical: Int = 0,
    val warning: Int = 0,
    val info: Int = 0,
)
