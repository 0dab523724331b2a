/*
 * Serializable body with a required assignment version and a guest count that decodes to null when
 * absent.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class OpenTableSessionRequest(
    val assignment_version: Long,
    val guest_count: Int? = null,
)
