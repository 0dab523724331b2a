/*
 * Builds the table-session screen for a navigation destination. It gets a TableBillViewModel
 * through Hilt, turns the shell state's zones into tabs, and wires the back, logout, zone-switch
 * and bill-open callbacks. The order content and the open-bill action share one view model
 * instance. Each callback is remembered against the values it captures, so it stays the same
 * object across recompositions until one of them changes.
 */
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

@Composable
internal fun AnimatedContentScope.TableSessionContent(
    backStackEntry: NavBackStackEntry,
    activity: MainActivity,
    nav: NavHostController,
    logoutViewModel: LogoutViewModel,
    toLogin: () -> Unit,
    currentZone: Zone?,
    shellDelegate: State<ShellState>,
) {
    // Hilt view model scoped to the current ViewModelStoreOwner
    val vm: TableBillViewModel = hiltViewModel()
    // The callback is cached per vm instance. A new view model gets a fresh one bound to its own
    // open().
    val onRetryPosOpen = remember(vm) { { vm.open() } }
    // Reading shellDelegate.value here makes this composable recompose when the shell state
    // changes, which rebuilds the tabs from the current zones.
    val tabs = shellDelegate.value.zones.map { zone -> PpbZoneTab(zone.route, zone.label) }
    // The waiter tab is always shown as selected, whatever currentZone holds.
    val selectedTabRoute = Zone.WAITER.route
    // The open table is cleared from the activity's lastRoute before the pop.
    val onBack = remember(activity, nav) {
        { activity.lastRoute.forgetOpenTable(); nav.popBackStack(); Unit }
    }
    val onLogout = remember(logoutViewModel, toLogin) { { logoutViewModel.logout(toLogin) } }
    // Zone.entries.first throws NoSuchElementException if no zone has the selected route.
    val onTabSelected = remember(currentZone, nav) {
        { route: String ->
            val target = Zone.entries.first { it.route == route }
            navigateToZone(currentZone, nav, target)
        }
    }
    TableSessionScreen(
        onBack = onBack,
        onLogout = onLogout,
        zoneTabs = tabs,
        currentZoneId = selectedTabRoute,
        onSelectZone = onTabSelected,
        orderContent = TableOrderContentLambda(vm),
        accountSheet = AccountSheetLambda(logoutViewModel, toLogin),
        onOpenBill = onRetryPosOpen,
    )
}
