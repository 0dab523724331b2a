package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** O masa posibila destinatie pentru mutare sau unire. */
data class MoveTarget(
    val id: String,
    val code: String,
    val seats: Int,
    val free: Boolean,
    val sessionId: String? = null,
)
