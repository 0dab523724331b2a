/*
 * An immutable snapshot of the printer connection, reduced to a display label and a healthy flag.
 */
package ro.mirivio.staff.core.printing

/** Starea imprimantei şi eticheta ei de afişat. */
data class PrinterState(
    val configured: Boolean = false,
    val deviceName: String? = null,
    val connected: Boolean = false,
    val lastPrintedAt: String? = null,
    val lastPrintedAtMillis: Long? = null,
    val lastFailure: String? = null,
) {
    /**
     * Checks run in order, so an unconfigured printer hides any failure, and a recorded failure
     * outranks a live connection.
     */
    val label: String
        get() = when {
            !configured -> "FĂRĂ IMPRIMANTĂ"
            lastFailure != null -> "IMPRIMANTĂ: ${lastFailure.uppercase()}"
            connected -> "IMPRIMANTĂ OK"
            else -> "IMPRIMANTĂ DECONECTATĂ"
        }

    val healthy: Boolean
        get() = configured && connected && lastFailure == null
}
