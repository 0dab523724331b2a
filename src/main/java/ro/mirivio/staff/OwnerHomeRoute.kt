/*
 * Builds the owner home screen from session state. Each zone in the shell state becomes a tab
 * pill. Choosing a pill's route resolves the matching Zone and switches to it through
 * navigateToZone. Logout and owner tab selection are passed through from the caller.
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
import ro.mirivio.staff.features.owner.OwnerHomeScreen
import ro.mirivio.staff.features.owner.OwnerTab
import ro.mirivio.staff.navigation.Zone

@Composable
fun AnimatedContentScope.OwnerHomeRoute(
    entry: NavBackStackEntry,
    logoutViewModel: LogoutViewModel,
    toLogin: () -> Unit,
    selecteazaTabOwner: (OwnerTab) -> Unit,
    currentZone: Zone?,
    nav: NavHostController,
    shell: State<ShellState>,
) {
    // There is one pill per session zone, carrying its route and label, and it is rebuilt on every
    // recomposition.
    val pilleZona = shell.value.zones.map { PpbZoneTab(it.route, it.label) }
    val onLogout = remember(logoutViewModel, toLogin) {
        { logoutViewModel.logout(toLogin) }
    }
    // The lambda is keyed on currentZone as well as nav, because navigateToZone needs the zone
    // being left.
    val onRuta = remember(currentZone, nav) {
        { route: String ->
            val target = Zone.entries.first { it.route == route }
            navigateToZone(currentZone, nav, target)
        }
    }
    OwnerHomeScreen(
        onLogout = onLogout,
        onSelectTab = selecteazaTabOwner,
        tabs = pilleZona,
        onQuery = onRuta,
    )
}
