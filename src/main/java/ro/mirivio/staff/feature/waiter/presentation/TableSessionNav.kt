package ro.mirivio.staff.feature.waiter.presentation

/** Argumentele rutei de sesiune a mesei. */
data class TableSessionNav(
    val tableId: String,
    val assignmentVersion: Long,
)
