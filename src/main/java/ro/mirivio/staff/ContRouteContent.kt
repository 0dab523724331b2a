package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
) {
    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        // The logout lambda keeps its identity until logoutViewModel or toLogin changes, so
        // ContRoute sees a stable callback.
        val onLogout = remember(logoutViewModel, toLogin) { { logoutViewModel.logout(toLogin) } }
        // Back pops one entry and is cached per nav instance.
        val onBack = remember(nav) { { nav.popBackStack(); Unit } }
        ContRoute(onLogout, onBack)
    }
}
