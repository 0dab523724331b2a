package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Settle request body: a required `method`, plus an optional `direction` and free-text `note`.
 */
@Serializable
data class SettleRequest(
    val method: String,
    val direction: String? = null,
    val note: String? = null,
)
