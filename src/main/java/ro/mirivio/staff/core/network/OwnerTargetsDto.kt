/*
 * Holds three optional integers; each key missing from the input decodes as null.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerTargetsDto(
    val delivery: Int? = null,
    val pickup: Int? = null,
    val dine_in: Int? = null,
)
