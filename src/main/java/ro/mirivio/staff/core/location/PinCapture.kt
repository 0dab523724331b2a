package ro.mirivio.staff.core.location

/** The handover pin and, when it is absent, the reason. */
data class PinCapture(val pin: CapturedPin?, val cause: String?) {
    /**
     * of and missing keep pin and cause exclusive. The constructor with both null means absent for
     * an unknown reason.
     */
    companion object {
        fun of(pin: CapturedPin) = PinCapture(pin, null)
        fun missing(cause: String) = PinCapture(null, cause)

        /** Causes for a missing pin. */
        const val NO_ACCURACY_DECLARED = "no_accuracy_declared"
        /** No capture was started for the delivery in this process. */
        const val PROCESS_RESTART = "process_restart"
        const val PROVIDER_OFF = "provider_off"
        const val NO_PERMISSION = "no_permission"
        const val TIMEOUT = "timeout"
    }
}
