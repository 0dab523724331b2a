/*
 * Carries the restaurant, PIN and device name for a PIN login.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Property names become serialized keys, so device_name keeps snake case.
 */
@Serializable
data class PinLoginRequest(
    val restaurant: String,
    val pin: String,
    val device_name: String
)
