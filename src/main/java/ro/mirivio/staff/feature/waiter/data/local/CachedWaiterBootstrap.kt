package ro.mirivio.staff.feature.waiter.data.local

import kotlinx.serialization.Serializable

/**
 * Cached raw bootstrap JSON together with the time it was saved.
 */
@Serializable
data class CachedWaiterBootstrap(
    val json: String,
    val savedAt: Long,
)
