/*
 * Request body for allocating a line; quantity and shares both default to one.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class AllocateLineRequest(
    val quantity: Int = 1,
    val shares: Int = 1,
)
