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
import ro.mirivio.staff.features.owner.OwnerAttentionScreen
import ro.mirivio.staff.features.owner.OwnerTab
import ro.mirivio.staff.navigation.Zone

@Composable
internal fun AnimatedContentScope.OwnerAttentionRoute(
    backstackEntry: NavBackStackEntry,
    logoutViewModel: LogoutViewModel,
    toLogin: () -> Unit,
    selecteazaTabOwner: (OwnerTab) -> Unit,
    nav: NavHostController,
    currentZone: Zone?,
    shellDelegate: State<ShellState>,
) {
        // Reading shellDelegate.value here subscribes this route to shell state, so the zone
        // tabs are rebuilt whenever the zone list changes.
        val zoneTabs = shellDelegate.value.zones.map { PpbZoneTab(it.route, it.label) }
        // Remembered so the same logout callback survives recompositions until the view model
        // or login action changes.
        val onLogoutCb = remember(logoutViewModel, toLogin) { { logoutViewModel.logout(toLogin) } }
        // Maps the source of an attention item to the screen or tab that shows it
        val onSursaCb = remember(nav, selecteazaTabOwner) {
            { sursa: String ->
                when (sursa) {
                    "ops-timing" -> nav.navigate("owner/ops")
                    "zones" -> nav.navigate("owner/zones-late")
                    "home" -> selecteazaTabOwner(OwnerTab.HOME)
                    "sales-change" -> selecteazaTabOwner(OwnerTab.VANZARI)
                    else -> {}
                }
            }
        }
        // Unlike the sales and peak routes, onZoneSelect here is not remembered, so each
        // recomposition passes a new lambda. A route with no matching Zone makes first throw,
        // and an unknown attention source does nothing.
        OwnerAttentionScreen(
            onLogout = onLogoutCb,
            onSelectTab = selecteazaTabOwner,
            onOpenSource = onSursaCb,
            onOpenTimp = { nav.navigate("owner/ops") },
            zones = zoneTabs,
            onZoneSelect = { route ->
                val z = Zone.entries.first { it.route == route }
                navigateToZone(currentZone, nav, z)
            },
        )
}

