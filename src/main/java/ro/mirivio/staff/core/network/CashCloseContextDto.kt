/*
 * Serializable cash-close context whose fields both have defaults, so either may be absent when
 * decoding.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class CashCloseContextDto(
    val opened_at: String? = null,
    val deliveries_count: Int = 0,
)
