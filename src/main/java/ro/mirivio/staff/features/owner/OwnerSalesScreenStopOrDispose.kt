package ro.mirivio.staff.features.owner

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

/**
 * Returned from a start-stop effect; stopping or leaving composition releases nothing.
 */
class OwnerSalesScreenStopOrDispose(
    private val scope: LifecycleStartStopEffectScope,
) : LifecycleStopOrDisposeEffectResult {
    override fun runStopOrDisposeEffect() {
        // Nimic de oprit când ecranul se oprește sau iese din compoziție.
    }
}
