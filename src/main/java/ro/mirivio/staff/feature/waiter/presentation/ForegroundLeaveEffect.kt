/*
 * Calls AppForeground.left with a fixed route pattern, its placeholders left as written, whenever
 * the enclosing lifecycle effect stops or is disposed.
 */
package ro.mirivio.staff.feature.waiter.presentation

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

import ro.mirivio.staff.core.push.AppForeground

class ForegroundLeaveEffect(
    private val scope: LifecycleStartStopEffectScope,
) : LifecycleStopOrDisposeEffectResult {

    override fun runStopOrDisposeEffect() {
        AppForeground.left("waiter/table/{tableId}?versiune={assignmentVersion}")
    }
}
