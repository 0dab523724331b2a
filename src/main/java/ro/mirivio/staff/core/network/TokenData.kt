/*
 * Serializable record pairing a token string with one role, a roles list and abilities.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * A missing roles key decodes to an empty list, but a missing abilities key fails decoding.
 */
@Serializable data class TokenData(val token: String, val role: String, val roles: List<String> = emptyList(), val abilities: List<String>)
