package ro.mirivio.staff.feature.waiter.presentation

/**
 * This enum is file-private, so these tones cannot be used from other files.
 */
private enum class WaiterBandTone { Info, Warning }
