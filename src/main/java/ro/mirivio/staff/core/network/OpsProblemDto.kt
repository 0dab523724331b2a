/*
 * Serializable record of one problem: type, stage key, minute and percent deltas.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OpsProblemDto(
    val type: String,
    val stage_key: String,
    val delta_minutes: Double,
    val delta_pct: Double
)
