/*
 * Serializable change record in which only name is required; missing fields decode as null, price
 * as 0.0 and qty as 1.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class ChangedDto(
    val name: String, val portion: String? = null, val group: String? = null,
    val replaced: String? = null, val label: String? = null,
    val price: Double = 0.0, val qty: Int = 1,
)
