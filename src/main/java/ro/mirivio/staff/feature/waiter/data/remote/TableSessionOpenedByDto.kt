/*
 * Serializable reference pairing a required id with a name that may be null.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class TableSessionOpenedByDto(
    val id: String,
    val name: String?,
)
