package ro.mirivio.staff.features.courier

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

/**
 * Stop/dispose result of the delivery screen's lifecycle effect; it performs no cleanup.
 */
class CourierDeliveryOnStopOrDispose(private val scope: LifecycleStartStopEffectScope) : LifecycleStopOrDisposeEffectResult {
    /**
     * Runs on each lifecycle stop and again when the effect leaves composition, so it may run
     * several times.
     */
    override fun runStopOrDisposeEffect() {
    }
}
