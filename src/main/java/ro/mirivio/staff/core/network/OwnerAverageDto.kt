/*
 * Serializable average payload: value may be absent and then decodes as null, while every other
 * field is required.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerAverageDto(
    val value: Double? = null,
    val window_days: Int,
    val samples: Int,
    val basis: String,
)
