/*
 * Serializable outcome-and-message pair; both strings are required, so decoding fails without
 * either.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class AddressPinOutcomeDto(
    val outcome: String,
    val message: String,
)
