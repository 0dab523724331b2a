/*
 * Wraps one label string as a kotlinx serializable payload.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class RenameNoteRequest(
    val label: String
)
