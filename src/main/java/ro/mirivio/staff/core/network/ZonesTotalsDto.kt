/*
 * Holds overall order, sales and zone counts plus nested ETA totals, serialized under these exact
 * property names.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class ZonesTotalsDto(
    val orders: Int,
    val sales: Double,
    val zones: Int,
    val zones_with_duration: Int,
    val zones_with_eta_rate: Int,
    val eta: ZonesEtaTotalsDto,
)
