/*
 * Serializable holder of from, to and buckets; buckets decodes as an empty list when absent.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class PeakOpenHoursDto(
    val from: Int,
    val to: Int,
    val buckets: List<Int> = emptyList(),
)
