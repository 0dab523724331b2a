/*
 * Hosts the operator screen in the navigation graph, building its zone tabs from the shell state
 * and sending logout and tab selection out through the logout view model and navigateToZone.
 */
package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.mirivio.staff.core.session.LogoutViewModel
import ro.mirivio.staff.core.session.ShellState
import ro.mirivio.staff.core.ui.components.PpbZoneTab
import ro.mirivio.staff.features.operator.OperatorScreen
import ro.mirivio.staff.navigation.Zone

@Composable
internal fun AnimatedContentScope.OperatorDestination(
    entry: NavBackStackEntry,
    logoutViewModel: LogoutViewModel,
    toLogin: () -> Unit,
    currentZone: Zone?,
    nav: NavHostController,
    shell: State<ShellState>,
) {
    // Tab ids are Zone routes, so the route a tab reports maps back to its Zone; a route that
    // matches no Zone would make first throw.
    OperatorScreen(
        onLogout = { logoutViewModel.logout(toLogin) },
        zones = shell.value.zones.map { PpbZoneTab(id = it.route, label = it.label) },
        currentZoneId = Zone.OPERATOR.route,
        onZoneSelected = { route ->
            navigateToZone(currentZone, nav, Zone.entries.first { it.route == route })
        },
    )
}

