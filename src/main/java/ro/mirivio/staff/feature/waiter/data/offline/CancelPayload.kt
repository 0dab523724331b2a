/*
 * Serializable body of a queued cancellation: a required reason text and an optional reason code.
 */
package ro.mirivio.staff.feature.waiter.data.offline

import kotlinx.serialization.Serializable

@Serializable data class CancelPayload(val reasonText: String, val reasonCode: String? = null)
