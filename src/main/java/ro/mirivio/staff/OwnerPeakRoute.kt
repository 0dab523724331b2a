/*
 * Wires the owner peak screen into navigation. Zone tabs are rebuilt from the shell state on each
 * composition, logout goes through the logout view model with toLogin, and a chosen zone route is
 * matched to a Zone before navigateToZone is called. Tab selection is passed through unchanged.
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
import ro.mirivio.staff.features.owner.OwnerPeakScreen
import ro.mirivio.staff.features.owner.OwnerTab
import ro.mirivio.staff.navigation.Zone

@Composable
internal fun AnimatedContentScope.OwnerPeakRoute(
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
        // Keyed on currentZone and nav, so a new lambda is built only when either changes. If no
        // Zone has the given route, first throws NoSuchElementException.
        val onZoneCb = remember(currentZone, nav) {
            { route: String ->
                val z = Zone.entries.first { it.route == route }
                navigateToZone(currentZone, nav, z)
            }
        }
        OwnerPeakScreen(
            onLogout = onLogoutCb,
            onSelectTab = selecteazaTabOwner,
            locatii = zoneTabs,
            onLocatieSelectata = onZoneCb,
        )
}

