/*
 * Serializable window holding from and to strings and a day count.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class ZonesWindowDto(val from: String, val to: String, val days: Int)
