/*
 * Serializable request body with one required integer quantity and no range check.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class UpdateDraftItemRequest(val quantity: Int)
