package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * Body pentru cererea de mutare a sesiunii la altă masă.
 */
@Serializable
data class MoveSessionRequest(
    val target_table_id: Long,
    val client_sent_at: String? = null,
)
