package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import ro.mirivio.staff.core.session.LogoutViewModel
import ro.mirivio.staff.core.session.ShellState
import ro.mirivio.staff.core.ui.components.PpbZoneTab
import ro.mirivio.staff.feature.waiter.presentation.TableBillViewModel
import ro.mirivio.staff.feature.waiter.presentation.TableSessionScreen
import ro.mirivio.staff.navigation.Zone

/**
 * Body of an open table session. It builds the zone tabs and wires back, logout, tab switching and
 * bill-open retry into TableSessionScreen.
 */
internal class TableSessionContent(
    private val activity: MainActivity,
    private val nav: NavHostController,
    private val logoutViewModel: LogoutViewModel,
    private val toLogin: () -> Unit,
    private val currentZone: Zone,
    private val shellDelegate: State<ShellState>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // One bill view model, shared by the header's bill button and the order content's sheet.
        val vm: TableBillViewModel = hiltViewModel()
        TableSessionScreen(
            onBack = remember(activity, nav) { { activity.lastRoute.forgetOpenTable(); nav.popBackStack(); Unit } },
            onLogout = remember(logoutViewModel, toLogin) { { logoutViewModel.logout(toLogin) } },
            zoneTabs = shellDelegate.value.zones.map { zone -> PpbZoneTab(zone.route, zone.label) },
            currentZoneId = Zone.WAITER.route,
            onSelectZone = remember(currentZone, nav) {
                { route: String -> MainActivity.navigateToZone(currentZone, nav, Zone.entries.first { it.route == route }) }
            },
            orderContent = remember(vm) { TableOrderContentLambda(vm) },
            accountSheet = remember(logoutViewModel, toLogin) { AccountSheetLambda(logoutViewModel, toLogin) },
            onOpenBill = vm::open,
        )
    }
}
