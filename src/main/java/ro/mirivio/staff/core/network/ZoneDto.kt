/*
 * Serializable zone record; when decoding, an absent min_order becomes 0.0 and an absent
 * delivery_fee or eta_minutes becomes null.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class ZoneDto(
    val id: Long,
    val name: String,
    val min_order: Double = 0.0,
    val delivery_fee: Double? = null,
    val eta_minutes: Int? = null,
)
