/*
 * Serializable garnish-group record; decoding requires only group_id, while every other field
 * falls back to its default when absent.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class TableGarnishDto(
    val group_id: String,
    val group_name: String = "",
    val option_id: String? = null,
    val can_change: Boolean = false,
    val blocked_reason: String? = null,
)
