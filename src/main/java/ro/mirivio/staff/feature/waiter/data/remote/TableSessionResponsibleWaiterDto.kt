/*
 * Serializable shape of a session's responsible waiter, whose name may be null.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class TableSessionResponsibleWaiterDto(
    val id: String,
    val name: String?
)
