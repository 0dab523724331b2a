/*
 * Runs when the courier screen's lifecycle stops or the effect is disposed: it reports to
 * AppForeground that the courier screen was left, then stops the view model's realtime updates.
 */
package ro.mirivio.staff.features.courier

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

import ro.mirivio.staff.core.push.AppForeground

class CourierScreenStopOrDispose(
    private val scope: LifecycleStartStopEffectScope,
    private val viewModel: CourierViewModel,
) : LifecycleStopOrDisposeEffectResult {
    override fun runStopOrDisposeEffect() {
        scope.apply {
            AppForeground.left("courier")
            viewModel.realtimeStop()
        }
    }
}
