package ro.mirivio.staff.core.ui.theme

/** Timing thresholds, in minutes. */
object PpbTiming {
    /**
     * Warning comes at 10 minutes, before the 20-minute alert; keep warn lower.
     */
    const val warnAfterMinutes = 10
    const val alertAfterMinutes = 20
}
