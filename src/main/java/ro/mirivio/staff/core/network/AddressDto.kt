/*
 * Serializable address record: only street must be present when decoding, and the other fields
 * default to null or false.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class AddressDto(
    val id: Long? = null,
    val street: String,
    val details: String? = null,
    val city: String? = null,
    val is_default: Boolean = false,
    val last_zone_id: Long? = null,
)
