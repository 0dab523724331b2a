package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Delivery problem reported for an order.
 */
@Serializable
data class DeliveryProblemDto(
    /** Kind of problem. */
    val kind: String? = null,
    /** Free-text note about the problem. */
    val note: String? = null,
    /** When the problem was recorded. */
    val at: String? = null,
)
