package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** O tura (wave) de produse, pentru afisare. */
data class MasaWave(
    val number: Int,
    val lines: List<MasaLine>,
    val minutesAgo: Int,
    val sessionId: String? = null,
    val deLa: String? = null,
)
