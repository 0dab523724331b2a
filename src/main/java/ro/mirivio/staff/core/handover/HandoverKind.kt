package ro.mirivio.staff.core.handover

import kotlinx.serialization.Serializable

/** The kind of delivery event: a hand-over or an undelivered report. */
@Serializable
enum class HandoverKind { HANDOVER, UNDELIVERED }
