package ro.mirivio.staff.core.location

/** On-demand position source. */
interface OneShotLocation {
    /** One position, or null. */
    suspend fun capture(): CapturedPin?

    /** The position together with the reason it is missing; by default no reason is given. */
    suspend fun captureWithCause(): PinCapture = capture()?.let { PinCapture.of(it) }
        ?: PinCapture(null, null)

    /** Whether location permission is granted. */
    fun hasPermission(): Boolean
}
