/*
 * Serializable current, previous, delta and percent values; each missing field decodes as null.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class SalesAovDto(
    val current: Double? = null,
    val previous: Double? = null,
    val delta: Double? = null,
    val percent: Double? = null,
)
