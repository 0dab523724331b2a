/*
 * Ready and in-progress wave counts; either field missing from the input decodes as zero.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class WaiterWavesDto(
    val ready: Int = 0,
    val in_progress: Int = 0
)
