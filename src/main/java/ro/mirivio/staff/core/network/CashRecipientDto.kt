/*
 * Serializable cash recipient with a required user id and an optional name that defaults to null.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class CashRecipientDto(
    val user_id: String,
    val name: String? = null,
)
