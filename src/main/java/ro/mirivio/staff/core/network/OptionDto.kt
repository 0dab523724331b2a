/*
 * Serializable option record whose snake_case names are its JSON keys; fields with defaults may be
 * missing from input.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OptionDto(
    val id: Long,
    val name: String,
    val price_modifier: Double = 0.0,
    val portion_label: String? = null,
    val is_default: Boolean = false,
    val allergens: List<AllergenDto> = emptyList(),
)
