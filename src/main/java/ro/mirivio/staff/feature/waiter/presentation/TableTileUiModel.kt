/*
 * Carries everything one table tile shows as an immutable value, pairing each status enum with its
 * display label.
 */
package ro.mirivio.staff.feature.waiter.presentation

data class TableTileUiModel(
    val id: String,
    val code: String,
    val displayName: String,
    val capacityLabel: String?,
    val status: TableStatusUi,
    val statusLabel: String,
    val responsibility: TableResponsibilityUi,
    val responsibilityLabel: String?,
    val responsibleWaiterLabel: String?,
    val isVisible: Boolean,
    val canOpen: Boolean,
    val sessionId: String?,
    val occupied: Boolean,
    val canResume: Boolean,
    val isEnabled: Boolean,
    val disabledReason: String?,
    val attentionLabels: List<String>,
    val version: Long,
    val areaId: String,
    val occupiedLabel: String? = null,
)
