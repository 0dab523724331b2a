/*
 * Serializable area summary where id, name and type are required and short_name may be absent.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class WaiterAreaSummaryDto(
    val id: Long,
    val name: String,
    val short_name: String? = null,
    val type: String,
)
