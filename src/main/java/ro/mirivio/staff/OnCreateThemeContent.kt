/*
 * Renders the activity's root UI inside StaffTheme and picks between a blocking update screen and
 * the normal navigation graph based on the version gate's state. Each state change recomposes the
 * content and swaps between the two branches.
 */
package ro.mirivio.staff

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ro.mirivio.staff.core.calls.CallerInAppHost
import ro.mirivio.staff.core.ui.theme.OspatarSkins
import ro.mirivio.staff.core.ui.theme.StaffTheme
import ro.mirivio.staff.core.version.BlockingUpdateScreen
import ro.mirivio.staff.core.version.rememberDownloadAction

internal class OnCreateThemeContent(
    private val activity: MainActivity,
    private val start: String
) {
    @Composable
    operator fun invoke() {
        StaffTheme {
            Surface(color = OspatarSkins.Staff.canvas) {
                // collectAsStateWithLifecycle only collects while the activity's lifecycle is at
                // least STARTED, so gate updates reach the UI while it is visible.
                val state = activity.versionGate.state.collectAsStateWithLifecycle().value
                // While blocked, neither the nav host nor the call card is composed, so nothing
                // behind the update screen can be reached.
                if (state.isBlocked) {
                    BlockingUpdateScreen(
                        state = state,
                        onDownload = rememberDownloadAction(state),
                        modifier = Modifier.statusBarsPadding()
                    )
                } else {
                    activity.StaffNavHost(start)
                    // Card in-app al apelurilor, suprapus peste ecranul curent.
                    CallerInAppHost(activity.callerInApp)
                }
            }
        }
    }
}
