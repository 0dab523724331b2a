package ro.mirivio.staff.core.handover

import kotlinx.serialization.Serializable

/**
 * O intrare în coada de predări. Serializabilă (JSON) — persistată de
 * [HandoverStore] prin SharedPreferences.
 */
@Serializable
data class QueuedHandover(
    val publicId: String,
    val idempotencyKey: String,
    val body: String,
    val kind: HandoverKind = HandoverKind.HANDOVER,
    val attempts: Int = 0,
    val blocked: Boolean = false,
    val blockedMessage: String? = null,
)
