/*
 * Holds one product record decoded with kotlinx.serialization, with nested variant, option-group,
 * included-component and portion-step lists.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Property names serve as the serialized keys exactly as written, so renaming one breaks decoding.
 * Fields with defaults may be absent from the input; a missing pricing_mode becomes "fixed".
 */
@Serializable
data class ProductDto(
    val id: Long,
    val name: String,
    val category: String? = null,
    val category_group: CategoryGroupDto? = null,
    val size_label: String? = null,
    val base_price: Double = 0.0,
    val variants: List<VariantDto> = emptyList(),
    val option_groups: List<OptionGroupDto> = emptyList(),
    val included: List<IncludedComponentDto> = emptyList(),
    val pricing_mode: String = "fixed",
    val price_per_100g: Double? = null,
    val portion_steps: List<PortionStepDto> = emptyList(),
    val section: String? = null,
)
