package ro.mirivio.staff.feature.waiter.presentation

/** Tone of a band on the waiter screen: plain news, or a state that needs attention. */
internal enum class WaiterBandTone { Info, Warning }
