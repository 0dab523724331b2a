/*
 * Carries a scheduled count plus an optional first_at string.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * A missing first_at field decodes as null through its default.
 */
@Serializable
data class OwnerNextDto(
    val scheduled_count: Int,
    val first_at: String? = null,
)
