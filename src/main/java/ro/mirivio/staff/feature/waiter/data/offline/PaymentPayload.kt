package ro.mirivio.staff.feature.waiter.data.offline

import kotlinx.serialization.Serializable

/**
 * Câmpurile payload-ului specifice plăților, din outbox.
 */
@Serializable
internal data class PaymentPayload(
    val amount: Double,
    val method: String,
    val tableNoteId: String? = null,
    val noteRemainingSeen: Double? = null,
)
