package ro.mirivio.staff.feature.waiter.presentation

import ro.mirivio.staff.core.ui.StaffFormatters
import ro.mirivio.staff.feature.waiter.domain.model.TableSession
import ro.mirivio.staff.feature.waiter.domain.model.TableSessionStatus

/**
 * Turns a session into display labels. Access mode is matched case-insensitively, and an unknown
 * mode is shown as given. A missing waiter name yields a null label, not empty text.
 */
fun TableSession.toUi(): TableSessionUiModel =
    TableSessionUiModel(
        sessionId = id,
        tableId = table.id,
        tableCode = table.code,
        tableName = table.name,
        areaLabel = table.serviceAreaName,
        statusLabel = "Sesiune activă",
        openedAtLabel = "Deschisă la ${StaffFormatters.clock(openedAt)}",
        openedByLabel = openedBy.name?.let { "Deschisă de $it" },
        responsibleLabel = responsibleWaiter?.name?.let { "Responsabil: $it" },
        accessModeLabel = when (accessMode.uppercase()) {
            "OWNER" -> "Masa ta"
            "PRIMARY" -> "Responsabil"
            "SHIFT_LEAD" -> "Șef de tură"
            "COVER" -> "Cover"
            "SECONDARY" -> "Secundar"
            else -> accessMode
        },
        shortStatus = when (status) {
            // This when is exhaustive, so adding a status fails to compile until it gets a label.
            TableSessionStatus.ACTIVE -> "activă"
            TableSessionStatus.CLOSED -> "închisă"
        },
    )
