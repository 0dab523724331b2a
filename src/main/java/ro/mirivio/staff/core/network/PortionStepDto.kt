/*
 * Serializable pairing of a portion weight in grams with its price.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class PortionStepDto(val grams: Int, val price: Double)
