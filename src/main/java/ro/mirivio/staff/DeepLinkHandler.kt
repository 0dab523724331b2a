package ro.mirivio.staff

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import ro.mirivio.staff.core.session.ShellState
import ro.mirivio.staff.navigation.Zone

fun handleDeepLink(
    currentZone: Zone?,
    activity: MainActivity,
    pendingDeepLink: State<String?>,
    shell: State<ShellState>,
    nav: NavHostController,
) {
    val deep = pendingDeepLink.value ?: return
    // With no current zone, the link stays pending for a later call.
    if (currentZone == null) return
    // A link may name a zone's graph route, its plain route or a screen inside it (masa_gata's
    // table, "waiter/masa/..."); zones this session does not include are dropped without navigating.
    shell.value.zones
        .firstOrNull { it.route == deep || it.graphRoute == deep || deep.startsWith("${it.route}/") }
        ?.let {
            navigateToZone(currentZone, nav, it)
            if (deep.startsWith("${it.route}/")) nav.navigate(deep)
        }
    // Cleared even when no zone route matched.
    activity.deepLink.value = null
}
