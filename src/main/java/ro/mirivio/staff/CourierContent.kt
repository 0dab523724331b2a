/*
 * Renders the courier zone screen and wires its callbacks to logout, zone switching and courier
 * routes. Tabs are rebuilt from the shell's zone list on each recomposition, and the Courier tab
 * is always marked current. Delivery and handover routes are built from the tapped order's
 * publicId, while cash opens a fixed route.
 */
package ro.mirivio.staff

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import ro.mirivio.staff.core.session.LogoutViewModel
import ro.mirivio.staff.core.session.ShellState
import ro.mirivio.staff.core.ui.components.PpbZoneTab
import ro.mirivio.staff.features.courier.CourierScreen
import ro.mirivio.staff.navigation.Routes
import ro.mirivio.staff.navigation.Zone

/** Zona Curier: detalii livrare, predare și casa curierului. */
@Composable
internal fun CourierContent(
    logoutViewModel: LogoutViewModel,
    toLogin: () -> Unit,
    currentZone: Zone?,
    nav: NavHostController,
    shell: State<ShellState>,
) {
    // Zone lookup by route uses first(), so a tab route that matches no Zone entry throws
    // NoSuchElementException instead of being ignored.
    CourierScreen(
        onLogout = { logoutViewModel.logout(toLogin) },
        zoneTabs = shell.value.zones.map { PpbZoneTab(it.route, it.label) },
        currentZoneId = Zone.COURIER.route,
        onSelectZone = { zoneRoute ->
            val target = Zone.entries.first { it.route == zoneRoute }
            navigateToZone(currentZone, nav, target)
        },
        onPreiau = { publicId -> nav.navigate(Routes.courierDelivery(publicId)) },
        onPredau = { publicId -> nav.navigate(Routes.courierHandover(publicId)) },
        onCashClick = { nav.navigate("courier/cash") },
    )
}
