/*
 * Decodes one record whose property names match the JSON keys exactly, including percent_of_peak.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable data class PeakGapDto(val from: Int, val to: Int, val hours: Int, val orders: Int, val percent_of_peak: Double)
