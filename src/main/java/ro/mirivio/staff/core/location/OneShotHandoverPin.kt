/*
 * Forwards both handover pin calls to the injected OneShotLocation unchanged.
 */
package ro.mirivio.staff.core.location

import javax.inject.Inject
import javax.inject.Singleton

/** Thin adapter only: the real work is [OneShotLocation]. */
@Singleton
class OneShotHandoverPin @Inject constructor(
    private val location: OneShotLocation,
) : HandoverPinSource {
    override suspend fun pinForHandover(): CapturedPin? = location.capture()
    /**
     * Overriding keeps the location's missing-pin cause, which the interface default drops.
     */
    override suspend fun captureForHandover(): PinCapture = location.captureWithCause()
}
