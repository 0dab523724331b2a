package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Missing roles or is_test_device decode to their defaults; the other fields are required.
 */
@Serializable
data class PinTokenData(
    val token: String,
    val user: PinUser,
    val role: String,                   // rolul principal
    val roles: List<String> = emptyList(),  // O persoana poate avea mai multe roluri
    val abilities: List<String>,
    val is_test_device: Boolean = false
)
