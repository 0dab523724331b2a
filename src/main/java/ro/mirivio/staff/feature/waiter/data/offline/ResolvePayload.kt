package ro.mirivio.staff.feature.waiter.data.offline

import kotlinx.serialization.Serializable

/**
 * Câmpurile payload-ului din outbox pentru rezolvarea unui item.
 */
@Serializable
internal data class ResolvePayload(
    val itemId: String,
    val action: String,
    val productId: Long? = null,
)
