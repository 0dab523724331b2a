/*
 * Serializable payload holding a single optional label that defaults to null.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class CreateNoteRequest(
    val label: String? = null,
)
