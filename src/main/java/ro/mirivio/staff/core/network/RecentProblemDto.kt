/*
 * Serializable record of a recent problem; both fields decode to null when absent.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class RecentProblemDto(
    val kind: String? = null,
    val at: String? = null,
)
