/*
 * Holds the courier screen's state. It starts in loading with no cards, and sits beside the
 * handover queue, the blocked handovers, notices and errors.
 */
package ro.mirivio.staff.features.courier

import ro.mirivio.staff.core.handover.HandoverQueueState

data class CourierUiState(
    val loading: Boolean = true,
    val refreshing: Boolean = false,
    val cards: List<CourierCardUi> = emptyList(),
    val error: String? = null,
    val notice: String? = null,
    val skippedCount: Int = 0,
    val live: Boolean = false,
    val handovers: HandoverQueueState = HandoverQueueState(),
    val blockedHandovers: List<BlockedHandoverUi> = emptyList(),
)
