package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** Incasarea unei note intregi. */
data class IncasareDirecta(
    val noteId: String,
    val eticheta: String,
    val suma: Double,
)
