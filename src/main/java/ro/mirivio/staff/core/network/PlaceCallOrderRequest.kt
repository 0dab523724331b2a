/*
 * Serializable request body for placing a call order; type, name and phone are required, and the
 * other fields default to null.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Property names are the serialized keys as written, hence snake_case.
 */
@Serializable
data class PlaceCallOrderRequest(
    val type: String,
    val name: String,
    val phone: String,
    val email: String? = null,
    val street: String? = null,
    val details: String? = null,
    val zone_id: Long? = null,
    val notes: String? = null,
    val override_reason: String? = null,
    val scheduled_for: String? = null,
    val payment: String? = null,
    val address_id: Long? = null,
)
