package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.hilt.navigation.compose.createHiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import kotlin.reflect.KFunction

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
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(1063975045, changed, -1, "ro.mirivio.staff.MainActivity.StaffNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1091)")
        }
        // Hilt view model scoped to the current ViewModelStoreOwner
        composer.startReplaceableGroup(1890788296)
        sourceInformation(composer, "CC(hiltViewModel)P(1)*45@1969L7,50@2112L47,51@2171L54:HiltViewModel.kt#9mcars")
        // Throws IllegalStateException when no ViewModelStoreOwner is provided in this
        // composition.
        val owner: ViewModelStoreOwner = LocalViewModelStoreOwner.getCurrent(composer, LocalViewModelStoreOwner.`$stable`)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val factory: ViewModelProvider.Factory = createHiltViewModelFactory(owner, composer, 0)
        composer.startReplaceableGroup(1729797275)
        sourceInformation(composer, "CC(viewModel)P(3,2,1)*80@3834L7,90@4209L68:ViewModel.kt#3tja67")
        // Owners that expose default creation extras pass them on. Any other owner gets empty
        // extras.
        val extras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        // Created through the Hilt factory and stored in owner, so the same instance is returned
        // while that owner lives.
        val model: ViewModel = viewModel(TableBillViewModel::class.java, owner, null, factory, extras, composer, 36936, 0)
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        val vm = model as TableBillViewModel
        // The reference is cached per vm instance. A new view model gets a fresh reference bound
        // to its own open().
        composer.startReplaceGroup(99301752)
        val vmChanged = composer.changedInstance(vm)
        var openReference = composer.rememberedValue()
        if (vmChanged || openReference === Composer.Empty) {
            openReference = TableBillOpenReference(vm) as KFunction<*>
            composer.updateRememberedValue(openReference)
        }
        val onRetryPosOpen = openReference as KFunction<*>
        composer.endReplaceGroup()
        val allZones = shellDelegate.value.zones
        val tabs = allZones.map { zone -> PpbZoneTab(zone.route, zone.label) }
        // The highlighted tab is always the waiter zone, whatever currentZone is.
        val selectedTabRoute = Zone.WAITER.route
        composer.startReplaceGroup(99303871)
        val backChanged = composer.changedInstance(activity) or composer.changedInstance(nav)
        var onBack = composer.rememberedValue()
        if (backChanged || onBack === Composer.Empty) {
            // The open table is cleared from lastRoute before the pop, not after.
            onBack = { activity.lastRoute.forgetOpenTable(); nav.popBackStack(); Unit }
            composer.updateRememberedValue(onBack)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(99310120)
        val logoutChanged = composer.changedInstance(logoutViewModel) or composer.changed(toLogin)
        var onLogout = composer.rememberedValue()
        if (logoutChanged || onLogout === Composer.Empty) {
            onLogout = { logoutViewModel.logout(toLogin); Unit }
            composer.updateRememberedValue(onLogout)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(99318094)
        // Rebuilt when currentZone or nav changes, because the lambda captures both.
        val tabChanged = composer.changed(currentZone) or composer.changedInstance(nav)
        var onTabSelected = composer.rememberedValue()
        if (tabChanged || onTabSelected === Composer.Empty) {
            onTabSelected = { route: String ->
                val target = Zone.entries.first { it.route == route }
                MainActivity.navigateToZone(currentZone, nav, target); Unit
            }
            composer.updateRememberedValue(onTabSelected)
        }
        composer.endReplaceGroup()
        val orderScreen = rememberComposableLambda(-491722801, true, TableOrderContentLambda(vm), composer, 54)
            as Function3<String, Composer, Int, Unit>
        val accountContent = rememberComposableLambda(1392363231, true, AccountSheetLambda(logoutViewModel, toLogin), composer, 54)
            as Function3<() -> Unit, Composer, Int, Unit>
        // 14158848 is 0xD80C00, which marks selectedTabRoute, orderScreen and accountContent as
        // unchanging. 32 (bit 5) makes the sixth parameter use its default instead of the null.
        TableSessionScreen(
            onBack as () -> Unit,
            onLogout as () -> Unit,
            tabs,
            selectedTabRoute,
            onTabSelected as (String) -> Unit,
            null,
            orderScreen,
            accountContent,
            onRetryPosOpen as () -> Unit,
            composer,
            14158848,
            32,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
