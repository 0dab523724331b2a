/*
 * Serves as the result a resume-pause lifecycle effect returns, so the effect has a
 * pause-or-dispose step to call.
 */
package ro.mirivio.staff.feature.waiter.presentation

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

public class PauseOrDisposeResult(
  private val scope: LifecycleResumePauseEffectScope
) : LifecyclePauseOrDisposeEffectResult {
  public override fun runPauseOrOnDisposeEffect() {
        // Nothing to release on pause or dispose.
  }
}
