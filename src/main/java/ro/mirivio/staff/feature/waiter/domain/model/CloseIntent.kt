package ro.mirivio.staff.feature.waiter.domain.model

import java.util.UUID

/** Cererea de închidere a sesiunii; cheia de idempotență se generează implicit. */
data class CloseIntent(
    val reason: String? = null,
    val idempotencyKey: String = UUID.randomUUID().toString(),
)
