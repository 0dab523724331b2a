/*
 * Holds one serializable reputation entry; decoding requires status and created_at, and source
 * defaults to manual.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class ReputationEntryDto(
    val status: String,
    val reason: String? = null,
    val source: String = "manual",
    val author: String? = null,
    val created_at: String,
)
