/*
 * Holds decoded total, demo and real counts with a basis string; a missing demo_pct becomes null.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerDemoDisclosureDto(
    val total: Int,
    val demo: Int,
    val real: Int,
    val demo_pct: Double? = null,
    val basis: String,
)
