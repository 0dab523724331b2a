/*
 * Serializable zone ETA counts; an absent percent decodes as null, and every other field must be
 * present or decoding fails.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class ZoneEtaDto(
    val missed: Int,
    val n_promised: Int,
    val without_promise: Int,
    val percent: Double? = null,
    val sufficient: Boolean,
)
