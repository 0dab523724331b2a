/*
 * Serializable holder of an optional id and name, each null when absent from input.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class WaiterOpenedByDto(
    val id: String? = null,
    val name: String? = null,
)
