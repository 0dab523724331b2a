package ro.mirivio.staff.feature.waiter.presentation.ospatar

/**
 * Leagă masa în ViewModel; dacă tableId nu este numeric, nu face nimic.
 */
fun bindTableAction(
    model: MasaViewModel,
    tableId: String,
    assignmentVersion: Long,
    cheieDeschidere: String,
    tableCode: String,
) {
    // Non-numeric ids are ignored, not reported: "12" binds table 12, "A3" binds nothing.
    tableId.toLongOrNull()?.let { model.bind(it, assignmentVersion, cheieDeschidere, tableCode) }
}
