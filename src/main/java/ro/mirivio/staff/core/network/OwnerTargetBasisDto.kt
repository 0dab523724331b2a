/*
 * Holds a required window_days and metric; property names are the JSON keys.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerTargetBasisDto(
    val window_days: Int,
    val metric: String,
)
