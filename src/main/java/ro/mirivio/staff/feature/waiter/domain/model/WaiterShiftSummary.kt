/*
 * Shift totals record holding an in-shift flag, payment amounts, table counts and volume.
 */
package ro.mirivio.staff.feature.waiter.domain.model

/**
 * cashNet defaults to null, so callers may leave it out.
 */
data class WaiterShiftSummary(
    val inShift: Boolean,
    val cashCollected: Double,
    val card: Double,
    val other: Double,
    val collectedTotal: Double,
    val tablesOpened: Int,
    val tablesClosed: Int,
    val volume: Double,
    val cashNet: Double? = null,
)
