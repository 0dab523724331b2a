/*
 * Holds totals of promised, missed and unpromised ETA counts decoded from serialized data.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class ZonesEtaTotalsDto(
    val n_promised: Int,
    val missed: Int,
    val without_promise: Int,
)
