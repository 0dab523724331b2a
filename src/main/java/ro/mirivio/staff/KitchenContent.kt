/*
 * Shows the production screen for the kitchen zone, with tabs mapped from the shell's zones and
 * the Kitchen tab marked as current.
 */
package ro.mirivio.staff

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import ro.mirivio.staff.core.session.LogoutViewModel
import ro.mirivio.staff.core.session.ShellState
import ro.mirivio.staff.core.ui.components.PpbZoneTab
import ro.mirivio.staff.features.kitchen.KitchenScreen
import ro.mirivio.staff.navigation.Zone

/** Zona Cuptor: ecranul de producție cu modul implicit. */
@Composable
internal fun KitchenContent(
    logoutViewModel: LogoutViewModel,
    toLogin: () -> Unit,
    currentZone: Zone?,
    nav: NavHostController,
    shell: State<ShellState>,
) {
    // No mode argument is passed, so KitchenScreen falls back to its default mode. Selecting a tab
    // resolves the route with first(), which throws if no Zone matches.
    KitchenScreen(
        onLogout = { logoutViewModel.logout(toLogin) },
        zoneTabs = shell.value.zones.map { PpbZoneTab(it.route, it.label) },
        currentZoneId = Zone.KITCHEN.route,
        onSelectZone = { zoneRoute ->
            val target = Zone.entries.first { it.route == zoneRoute }
            navigateToZone(currentZone, nav, target)
        },
    )
}
