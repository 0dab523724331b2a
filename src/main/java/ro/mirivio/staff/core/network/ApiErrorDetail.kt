/*
 * Carries an error code and message, plus per-field message lists; fields becomes null when
 * missing from the input.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorDetail(
    val code: String,
    val message: String,
    val fields: Map<String, List<String>>? = null,
)
