/*
 * Holds four Double amounts named cash, card, online and other, serializable with
 * kotlinx.serialization.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerPaymentMixDto(val cash: Double, val card: Double, val online: Double, val other: Double)
