package ro.mirivio.staff.core.ui.components

/**
 * Label and tone for the age chip on an order card.
 */
data class PpbOrderAge(val label: String, val tone: PpbAgeTone)

/** How old an order reads: fresh, past the warning threshold, past the alert threshold. */
enum class PpbAgeTone { Normal, Warning, Alert }
