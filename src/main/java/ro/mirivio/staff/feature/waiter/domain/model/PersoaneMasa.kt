package ro.mirivio.staff.feature.waiter.domain.model

/** Numărul de persoane pe masă + istoricul schimbărilor. */
data class PersoaneMasa(
    val sessionId: String,
    val guestCount: Int?,
    val istoric: List<SchimbarePersoane>,
)
