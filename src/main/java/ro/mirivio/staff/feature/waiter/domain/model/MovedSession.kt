package ro.mirivio.staff.feature.waiter.domain.model

/** Rezultatul mutării unei comenzi. */
data class MovedSession(
    val sessionId: String,
    val tableId: String,
    val tableCode: String,
)
