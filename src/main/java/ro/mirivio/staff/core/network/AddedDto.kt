/*
 * Serializable item record needing only a name; quantity defaults to one, portion and group to
 * null.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class AddedDto(
    val name: String,
    val portion: String? = null,
    val qty: Int = 1,
    val group: String? = null,
)
