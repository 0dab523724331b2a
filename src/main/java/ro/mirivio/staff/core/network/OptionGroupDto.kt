/*
 * Holds one serializable option group: its selection limits, required flag, nested options and
 * optional default option id.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Only id and name must be present when decoding; any other absent field takes its default below.
 */
@Serializable
data class OptionGroupDto(
    val id: Long,
    val name: String,
    val kind: String? = null,
    val min_select: Int = 0,
    val max_select: Int? = null,
    val is_required: Boolean = false,
    val options: List<OptionDto> = emptyList(),
    val default_option_id: Long? = null,
)
