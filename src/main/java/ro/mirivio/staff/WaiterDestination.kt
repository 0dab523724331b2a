/*
 * Hosts the waiter screen, giving it the shell's zone tabs and routing logout, zone switches and
 * table sessions to navigation.
 */
package ro.mirivio.staff

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import ro.mirivio.staff.core.session.LogoutViewModel
import ro.mirivio.staff.core.session.ShellState
import ro.mirivio.staff.core.ui.components.PpbZoneTab
import ro.mirivio.staff.feature.waiter.presentation.WaiterScreen
import ro.mirivio.staff.navigation.Routes
import ro.mirivio.staff.navigation.Zone

/**
 * Unlike the other destinations here, it takes no back stack entry and is not an
 * AnimatedContentScope extension.
 */
@Composable
internal fun WaiterDestination(
    logoutViewModel: LogoutViewModel,
    toLogin: () -> Unit,
    currentZone: Zone?,
    nav: NavHostController,
    shell: State<ShellState>,
) {
    // Opening a table session pushes a route built from the table id and its opening time.
    WaiterScreen(
        onLogout = { logoutViewModel.logout(toLogin) },
        zones = shell.value.zones.map { PpbZoneTab(id = it.route, label = it.label) },
        currentZoneId = Zone.WAITER.route,
        onZoneSelected = { route ->
            navigateToZone(currentZone, nav, Zone.entries.first { it.route == route })
        },
        onTableSession = { tableId, openedAt ->
            nav.navigate(Routes.waiterTableSession(tableId, openedAt))
        },
    )
}

