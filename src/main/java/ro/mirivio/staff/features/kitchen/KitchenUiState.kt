/*
 * Immutable kitchen screen state, which the view model replaces through copy after each poll,
 * action or printer change.
 */
package ro.mirivio.staff.features.kitchen

import ro.mirivio.staff.core.printing.PrinterState

/**
 * The defaults match the first load: the loader is on, there are no cards, and the channel is not
 * live.
 */
data class KitchenUiState(
    val loading: Boolean = true,
    val refreshing: Boolean = false,
    val cards: List<KitchenCardUi> = emptyList(),
    val error: String? = null,
    val notice: String? = null,
    val live: Boolean = false,
    val skippedCount: Int = 0,
    val printer: PrinterState = PrinterState(),
)
