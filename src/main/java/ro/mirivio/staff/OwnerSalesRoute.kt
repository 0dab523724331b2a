/*
 * Connects the owner sales screen to navigation. Tabs mirror the shell's zones, logout calls the
 * view model with toLogin, and a selected zone route is matched to a Zone and passed to
 * navigateToZone along with the current zone.
 */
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

@Composable
internal fun AnimatedContentScope.OwnerSalesRoute(
    backstackEntry: NavBackStackEntry,
    logoutViewModel: LogoutViewModel,
    toLogin: () -> Unit,
    selecteazaTabOwner: (OwnerTab) -> Unit,
    currentZone: Zone?,
    nav: NavHostController,
    shellDelegate: State<ShellState>,
) {
        val zoneTabs = shellDelegate.value.zones.map { PpbZoneTab(it.route, it.label) }
        val onLogoutCb = remember(logoutViewModel, toLogin) { { logoutViewModel.logout(toLogin) } }
        // Keying on currentZone rebuilds the callback when the zone changes, so navigateToZone
        // always gets the zone in effect. An unmatched route makes first throw.
        val onZoneCb = remember(currentZone, nav) {
            { route: String ->
                val z = Zone.entries.first { it.route == route }
                navigateToZone(currentZone, nav, z)
            }
        }
        OwnerSalesScreen(
            onLogout = onLogoutCb,
            onSelectTab = selecteazaTabOwner,
            zones = zoneTabs,
            onSelectZone = onZoneCb,
        )
}

