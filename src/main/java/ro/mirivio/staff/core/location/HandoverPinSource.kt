package ro.mirivio.staff.core.location

/** Where the handover pin comes from. */
interface HandoverPinSource {
    /**
     * The pin, plus why there is none.
     *
     * By default the pin from [pinForHandover] is returned without a cause.
     */
    suspend fun captureForHandover(): PinCapture {
        // Sources that only implement pinForHandover cannot report why the pin is null.
        val pin = pinForHandover()
        return PinCapture(pin, null)
    }

    /** The pin alone, or null. */
    suspend fun pinForHandover(): CapturedPin?
}
