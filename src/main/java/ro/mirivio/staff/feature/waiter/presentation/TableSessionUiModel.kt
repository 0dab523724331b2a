package ro.mirivio.staff.feature.waiter.presentation

/** Display-ready labels for a table's active session. */
data class TableSessionUiModel(
    val sessionId: String,
    val tableId: String,
    val tableCode: String,
    val tableName: String,
    val areaLabel: String?,
    val statusLabel: String,
    val openedAtLabel: String,
    val openedByLabel: String?,
    val responsibleLabel: String?,
    val accessModeLabel: String,
    val shortStatus: String,
)
