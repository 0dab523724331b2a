package ro.mirivio.staff.feature.waiter.domain.model

import java.util.UUID

/**
 * The key defaults to a fresh random value per construction; copy() keeps it, so a retry sends the
 * same key.
 */
data class PaymentIntent(
    val amount: Double,
    val method: PaymentMethod,
    val idempotencyKey: String = UUID.randomUUID().toString(),
    /** Id-ul notei pe care se face plata. */
    val tableNoteId: String? = null,
    /** Restul văzut pe ecran când ospătarul a tastat suma. */
    val noteRemainingSeen: Double? = null,
)
