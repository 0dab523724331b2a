package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/** `session_id` pointează la sesiunea masei transferate. */
@Serializable
data class PredareDto(
    val session_id: String,
    val held_by: WaiterOpenedByDto? = null,
    val table_code: String? = null,
)
