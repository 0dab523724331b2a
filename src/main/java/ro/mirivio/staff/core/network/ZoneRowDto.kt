/*
 * Carries one zone's serialized row of orders, sales, last-mile and ETA figures.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Null-defaulted fields may be absent from the input.
 */
@Serializable
data class ZoneRowDto(
    val zone: String? = null,
    val zone_id: Int? = null,
    val orders: Int,
    val sales: Double,
    val aov: Double? = null,
    val last_mile: ZoneLastMileDto,
    val eta: ZoneEtaDto,
    val attention: String? = null,
)
