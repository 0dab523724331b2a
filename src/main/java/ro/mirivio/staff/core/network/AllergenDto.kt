/*
 * Holds one allergen as a code and a name, serialized with kotlinx.serialization.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class AllergenDto(val code: String, val name: String)
