package ro.mirivio.staff.core.printing

object BatteryExemption {
    const val PREFS = "staff_printer"
    /**
     * Both dismiss and confirm set this, so one answer ends the asking.
     */
    const val KEY_ASKED = "battery_exemption_asked"

    /** Intrebam o singura data si doar daca chiar printam (tableta bucatarie). */
    fun shouldAsk(hasKitchenZone: Boolean, printerConfigured: Boolean,
                  alreadyIgnoring: Boolean, alreadyAsked: Boolean): Boolean =
        hasKitchenZone && printerConfigured && !alreadyIgnoring && !alreadyAsked
}
