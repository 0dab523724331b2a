/*
 * Renders the owner's deliveries screen and connects its actions to logout, owner tab switching,
 * the late-zones route and zone navigation. Tab changes are handed straight to the caller's
 * selecteazaTabOwner, so owner tab state lives outside this function.
 */
package ro.mirivio.staff

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import ro.mirivio.staff.core.session.LogoutViewModel
import ro.mirivio.staff.core.session.ShellState
import ro.mirivio.staff.core.ui.components.PpbZoneTab
import ro.mirivio.staff.features.owner.OwnerDeliveriesScreen
import ro.mirivio.staff.features.owner.OwnerTab
import ro.mirivio.staff.navigation.Zone

/**
 * Tab „Livrări" pentru owner: deschide lista zonelor întârziate (owner/zones-late)
 * și permite saltul între zonele disponibile.
 */
@Composable
internal fun OwnerDeliveriesContent(
    logoutViewModel: LogoutViewModel,
    toLogin: () -> Unit,
    selecteazaTabOwner: (OwnerTab) -> Unit,
    nav: NavHostController,
    currentZone: Zone?,
    shell: State<ShellState>,
) {
    // Zone selection arrives here through onSearch, and no current zone id is passed. The route is
    // matched with first(), so an unknown route throws.
    OwnerDeliveriesScreen(
        onLogout = { logoutViewModel.logout(toLogin) },
        onSelectTab = selecteazaTabOwner,
        onOpenZones = { nav.navigate("owner/zones-late") },
        zones = shell.value.zones.map { PpbZoneTab(it.route, it.label) },
        onSearch = { zoneRoute ->
            val target = Zone.entries.first { it.route == zoneRoute }
            navigateToZone(currentZone, nav, target)
        },
    )
}
