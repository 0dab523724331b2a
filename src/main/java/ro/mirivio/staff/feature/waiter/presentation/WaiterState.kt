/*
 * Models the waiter screen as loading, ready with its data, or failed with a message.
 */
package ro.mirivio.staff.feature.waiter.presentation

sealed interface WaiterState {
    data object Loading : WaiterState

    /**
     * Only bootstrap is required; every other field defaults to null.
     */
    data class Ready(
        val bootstrap: WaiterBootstrapUiModel,
        val floor: WaiterFloorUiModel? = null,
        val selectedLocationId: String? = null,
        val selectedAreaId: String? = null,
        val message: String? = null,
        val openingTableId: String? = null,
        val navigateToSession: TableSessionNav? = null
    ) : WaiterState

    data class Error(
        val message: String,
        val retryable: Boolean = true
    ) : WaiterState
}
