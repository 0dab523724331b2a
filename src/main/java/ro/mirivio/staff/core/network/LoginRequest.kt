/*
 * Bundles email, password and device name into one kotlinx-serializable object.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val email: String,
    val password: String,
    val device_name: String,
)
