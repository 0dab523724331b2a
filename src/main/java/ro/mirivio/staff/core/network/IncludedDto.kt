/*
 * Same shape as IncludedComponentDto: a required name and an optional textual amount, null when
 * absent.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class IncludedDto(
    val name: String,
    val amount: String? = null,
)
