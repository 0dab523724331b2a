/*
 * Serializable body of a queued merge, naming the other session by its id.
 */
package ro.mirivio.staff.feature.waiter.data.offline

import kotlinx.serialization.Serializable

@Serializable data class MergePayload(val otherSessionId: Long)
