/*
 * Wraps an ApiErrorDetail under the JSON key "error", taken from the property name.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorBody(val error: ApiErrorDetail)
