package ro.mirivio.staff

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import ro.mirivio.staff.core.session.LogoutViewModel
import ro.mirivio.staff.core.session.ShellState
import ro.mirivio.staff.core.ui.components.PpbZoneTab
import ro.mirivio.staff.features.kitchen.KitchenScreen
import ro.mirivio.staff.features.kitchen.ProductionMode
import ro.mirivio.staff.navigation.Zone

/** Zona Bar: ecranul de producție în modul Bar. */
@Composable
internal fun BarKitchenContent(
    logoutViewModel: LogoutViewModel,
    toLogin: () -> Unit,
    currentZone: Zone?,
    nav: NavHostController,
    shell: State<ShellState>,
) {
    // This is the same screen as the kitchen zone, switched to ProductionMode.BAR, with
    // currentZoneId marking the Bar tab. Zone lookup by route uses first(), so an unmatched tab
    // route throws instead of being ignored.
    KitchenScreen(
        onLogout = { logoutViewModel.logout(toLogin) },
        mode = ProductionMode.BAR,
        zoneTabs = shell.value.zones.map { PpbZoneTab(it.route, it.label) },
        currentZoneId = Zone.BAR.route,
        onSelectZone = { zoneRoute ->
            val target = Zone.entries.first { it.route == zoneRoute }
            navigateToZone(currentZone, nav, target)
        },
    )
}
