/*
 * Keeps the operator's list of active orders and exposes it to the UI as a state flow. It loads on
 * construction, filters locally as the query changes, and sends rejections that are tracked per
 * order id. The private order list and the set of in-flight ids are the source of truth. Every
 * change rebuilds the visible cards through render, which reads the query from the current state,
 * so the query has to be stored before render runs.
 */
package ro.mirivio.staff.features.operator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ro.mirivio.staff.core.gateway.OperatorOrdersGateway
import ro.mirivio.staff.core.network.OrderSummaryDto
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.humanMessage
import ro.mirivio.staff.core.ui.orders.RejectionReason

class OperatorOrdersViewModel @Inject constructor(
    private val gateway: OperatorOrdersGateway,
) : ViewModel() {

    /**
     * This is the only writable copy of the UI state; ui exposes the same flow through its
     * read-only type.
     */
    private val state = MutableStateFlow(OperatorOrdersUiState())
    val ui: StateFlow<OperatorOrdersUiState> = state

    /**
     * This is the list from the last successful load, and it shrinks locally when a rejection
     * succeeds.
     */
    private var orders: List<OrderSummaryDto> = emptyList()
    /**
     * These are the ids with a rejection request still pending; their cards are rendered as busy.
     */
    private var inFlight: Set<String> = emptySet()

    init {
        refresh()
    }

    fun refresh() {
        // A full loading state is shown only when nothing has been loaded yet; otherwise the
        // current list stays visible and only refreshing is set. On first launch this gives
        // loading=true and refreshing=false.
        state.value = state.value.copy(
            loading = orders.isEmpty(),
            refreshing = orders.isNotEmpty(),
        )
        viewModelScope.launch {
            // On failure the message goes to error when no orders are loaded, and to notice when a
            // list is already shown; the other field keeps its previous value.
            when (val result = gateway.activeOrders()) {
                is StaffResult.Success -> {
                    orders = result.value.items
                    state.value = state.value.copy(
                        loading = false,
                        refreshing = false,
                        error = null,
                        skippedCount = result.value.skipped,
                        visible = render(),
                    )
                }
                else -> state.value = state.value.copy(
                    loading = false,
                    refreshing = false,
                    error = if (orders.isEmpty()) result.humanMessage() else state.value.error,
                    notice = if (orders.isNotEmpty()) result.humanMessage() else state.value.notice,
                )
            }
        }
    }

    fun queryChanged(value: String) {
        // The query is written before render is called because render reads it back from
        // state.value.
        state.value = state.value.copy(query = value)
        // The filter is applied client-side over what was loaded — a live lookup that does not
        // depend on the network.
        state.value = state.value.copy(visible = render())
    }

    fun reject(publicId: String, reason: RejectionReason, note: String?) {
        // A repeated tap on a card whose rejection is still pending is ignored.
        if (publicId in inFlight) return
        inFlight = inFlight + publicId
        // The list is rendered again here so the card shows as busy before the network call
        // starts.
        state.value = state.value.copy(visible = render())

        viewModelScope.launch {
            // The note is trimmed, and a blank note such as "  " is sent as null.
            when (val result = gateway.reject(publicId, reason.code, note?.trim()?.ifEmpty { null })) {
                is StaffResult.Success -> {
                    inFlight = inFlight - publicId
                    // On success the order is dropped locally without reloading the list.
                    orders = orders.filterNot { it.public_id == publicId }
                    state.value = state.value.copy(visible = render())
                }
                is StaffResult.Conflict -> {
                    inFlight = inFlight - publicId
                    state.value = state.value.copy(
                        notice = result.message,
                        visible = render(),
                    )
                    // On a conflict the server's message is shown and the whole list is reloaded.
                    refresh()
                }
                is StaffResult.Forbidden -> {
                    inFlight = inFlight - publicId
                    state.value = state.value.copy(
                        notice = "Nu poți respinge cu contul curent. Ieși și intră din nou în aplicație.",
                        visible = render(),
                    )
                }
                is StaffResult.Offline, is StaffResult.Timeout -> {
                    // Each branch removes the id from inFlight before rendering, so the card stops
                    // showing as busy.
                    inFlight = inFlight - publicId
                    state.value = state.value.copy(
                        notice = "Nu s-a trimis — verifică rețeaua și apasă din nou.",
                        visible = render(),
                    )
                }
                else -> {
                    inFlight = inFlight - publicId
                    state.value = state.value.copy(notice = result.humanMessage(), visible = render())
                }
            }
        }
    }

    /**
     * Only the notice is cleared; an error set by refresh stays.
     */
    fun dismissNotice() {
        state.value = state.value.copy(notice = null)
    }

    private fun render(): List<OperatorOrderCardUiModel> =
        filterOperatorOrders(orders, state.value.query)
            .map { it.toOperatorOrderCardUiModel(busy = it.public_id in inFlight) }
}
