package ro.mirivio.staff.core.location

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * Starts a handover pin capture ahead of time and keeps it, per delivery id,
 * until it is taken or cleared.
 *
 * [PinCapture] carries the reason a pin is absent alongside the pin itself.
 */
@Singleton
class HandoverPinCapture(
    private val pins: HandoverPinSource,
    private val scope: CoroutineScope,
) {
    private val lock = Any()
    private val captures = mutableMapOf<String, Deferred<PinCapture>>()

    @Inject constructor(pins: HandoverPinSource) : this(
        pins = pins,
        // SupervisorJob so one failed capture does not cancel the others.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate),
    )

    /** Starts a capture for [publicId], replacing any earlier one for the same id. */
    fun begin(publicId: String) {
        // The capture starts outside the lock. Any exception becomes a missing pin with no cause,
        // so await never throws it.
        val deferred = scope.async { runCatching { pins.captureForHandover() }.getOrElse { PinCapture(null, null) } }
        synchronized(lock) {
            // A newer capture for the same id supersedes the old one.
            captures.remove(publicId)?.cancel()
            captures[publicId] = deferred
            // Counts every begin, including captures later superseded or cleared.
            started++
        }
    }

    /** The pin to attach to a confirmation, or null if none is available. */
    suspend fun take(publicId: String): CapturedPin? = takeCapture(publicId).pin

    /** Awaits the capture started by [begin]; without one, reports a process restart. */
    suspend fun takeCapture(publicId: String): PinCapture {
        // Only the lookup holds the lock, so awaiting never blocks begin or clear. Taking leaves
        // the entry, so a second take gets the same result.
        val deferred = synchronized(lock)
        {
            captures[publicId]
        } ?: return PinCapture.missing(PinCapture.PROCESS_RESTART)
        // A superseded or cleared capture throws on await. It is reported as no pin and no cause.
        return runCatching { deferred.await() }.getOrElse { PinCapture(null, null) }
    }

    /** Cancels and forgets the capture for [publicId]. */
    fun clear(publicId: String) {
        synchronized(lock) { captures.remove(publicId)?.cancel() }
    }

    /** How many captures were started. */
    var started: Int = 0
        private set
}
