/*
 * Serializable pairing of a required name with an optional amount kept as text, not a number.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class IncludedComponentDto(
    val name: String,
    val amount: String? = null,
)
