/*
 * Serializable variant record where price may be absent and a missing is_default decodes as false.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class VariantDto(
    val id: Long,
    val name: String,
    val price: Double? = null,
    val is_default: Boolean = false,
)
