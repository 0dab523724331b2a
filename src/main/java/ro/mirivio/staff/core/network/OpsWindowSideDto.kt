/*
 * Serializable record holding a day count, from and to strings, and an optional basis.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OpsWindowSideDto(
    val days: Int,
    val from: String,
    val to: String,
    val basis: String? = null,
)
