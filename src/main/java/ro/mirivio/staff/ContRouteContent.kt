package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import ro.mirivio.staff.core.session.LogoutViewModel
import ro.mirivio.staff.feature.waiter.presentation.ospatar.ContRoute

/**
 * Body of the ContRoute destination. It reads no arguments from the back stack entry.
 */
internal class ContRouteContent(
    private val logoutViewModel: LogoutViewModel,
    private val toLogin: () -> Unit,
    private val nav: NavHostController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(-1359130522, changed, -1, "ro.mirivio.staff.MainActivity.StaffNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1053)")
        }
        // The logout lambda keeps its identity until logoutViewModel or toLogin changes, so
        // ContRoute sees a stable callback.
        composer.startReplaceGroup(99224712)
        val logoutChanged = composer.changedInstance(logoutViewModel) or composer.changed(toLogin)
        var onLogout = composer.rememberedValue()
        if (logoutChanged || onLogout === Composer.Empty) {
            onLogout = { logoutViewModel.logout(toLogin); Unit }
            composer.updateRememberedValue(onLogout)
        }
        composer.endReplaceGroup()
        // Back pops one entry and is cached per nav instance.
        composer.startReplaceGroup(99227195)
        val backChanged = composer.changedInstance(nav)
        var onBack = composer.rememberedValue()
        if (backChanged || onBack === Composer.Empty) {
            onBack = { nav.popBackStack(); Unit }
            composer.updateRememberedValue(onBack)
        }
        composer.endReplaceGroup()
        // A change mask of 0 gives ContRoute no knowledge of which arguments changed.
        ContRoute(onLogout as () -> Unit, onBack as () -> Unit, composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
