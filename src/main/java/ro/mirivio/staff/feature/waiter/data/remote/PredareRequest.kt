package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/** Body pentru transferul mesei către alt waiter. */
@Serializable
data class PredareRequest(
    val to_user_id: Long,
    val client_sent_at: String? = null,
)
