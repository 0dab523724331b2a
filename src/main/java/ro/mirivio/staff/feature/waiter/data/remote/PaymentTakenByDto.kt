/*
 * Serializable pair of a required id and a name that decodes to null when absent.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class PaymentTakenByDto(
    val id: String,
    val name: String? = null,
)
