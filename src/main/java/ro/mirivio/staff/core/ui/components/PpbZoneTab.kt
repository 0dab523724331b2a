package ro.mirivio.staff.core.ui.components

/** One work zone in the top bar's switcher. */
data class PpbZoneTab(val id: String, val label: String)

/** The realtime link state shown by the top bar's account dot; None shows no dot. */
enum class PpbConnection { Live, Offline, None }
