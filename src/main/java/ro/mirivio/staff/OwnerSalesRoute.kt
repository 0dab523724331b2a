package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import ro.mirivio.staff.core.session.LogoutViewModel
import ro.mirivio.staff.core.session.ShellState
import ro.mirivio.staff.core.ui.components.PpbZoneTab
import ro.mirivio.staff.features.owner.OwnerSalesScreen
import ro.mirivio.staff.features.owner.OwnerTab
import ro.mirivio.staff.navigation.Zone

internal class OwnerSalesRoute(
    private val logoutViewModel: LogoutViewModel,
    private val toLogin: () -> Unit,
    private val selecteazaTabOwner: (OwnerTab) -> Unit,
    private val currentZone: Zone?,
    private val nav: NavHostController,
    private val shellDelegate: State<ShellState>,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(
        backstackEntry: NavBackStackEntry,
    ) {
            // Reading shellDelegate.value during composition makes this route recompose whenever
            // the shell state changes, so the tabs track the current zone list.
            val zoneTabs = shellDelegate.value.zones.map { PpbZoneTab(it.route, it.label) }
            // Remembered so the screen gets the same callback across recompositions until the view
            // model or login action changes.
            val onLogoutCb = remember(logoutViewModel, toLogin) { { logoutViewModel.logout(toLogin) } }
            // Keyed on currentZone so each zone switch navigates from the zone shown now.
            val onZoneCb = remember(currentZone, nav) {
                { route: String ->
                    val z = Zone.entries.first { it.route == route }
                    MainActivity.navigateToZone(currentZone, nav, z)
                }
            }
            OwnerSalesScreen(
                onLogout = onLogoutCb,
                onSelectTab = selecteazaTabOwner,
                zones = zoneTabs,
                onSelectZone = onZoneCb,
            )
    }
}
