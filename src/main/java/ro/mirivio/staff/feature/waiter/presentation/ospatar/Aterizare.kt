package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** Aterizarea pe o masă: masa, mesajul arătat și dacă vine dintr-o mutare. */
data class Aterizare(
    val tableId: String?,
    val tableCode: String,
    val mesaj: String,
    val mutare: Boolean = false,
)
