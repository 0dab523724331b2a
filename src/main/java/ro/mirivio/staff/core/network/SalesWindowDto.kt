/*
 * Decodes a current and previous window pair with kotlinx.serialization; only first_order_at may
 * be missing from the JSON and then becomes null, while every other key is required.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class SalesWindowDto(
    val current: SalesWindowSideDto,
    val previous: SalesWindowSideDto,
    val basis: String,
    val first_order_at: String? = null,
    val baseline_is_launch_week: Boolean,
)
