/*
 * Supplies the result that a lifecycle start/stop effect block must return, built from that
 * block's scope, for the effect to call on stop or disposal.
 */
package ro.mirivio.staff.features.courier

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

private class CourierCashStopOrDisposeResult(
    private val scope: LifecycleStartStopEffectScope,
) : LifecycleStopOrDisposeEffectResult {
    override fun runStopOrDisposeEffect() {
        // Nimic de făcut la stop/dispose.
    }
}
