package ro.mirivio.staff.core.location

import javax.inject.Inject
import javax.inject.Singleton

/** A source that never provides a pin. */
@Singleton
class NoHandoverPin @Inject constructor() : HandoverPinSource {
    /**
     * The inherited captureForHandover turns this into PinCapture(null, null), with no cause.
     */
    override suspend fun pinForHandover(): CapturedPin? = null
}
