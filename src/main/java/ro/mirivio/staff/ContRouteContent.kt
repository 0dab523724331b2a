/*
 * Shows the ContRoute screen with remembered callbacks: one logs out through the shared
 * LogoutViewModel and then goes to login, the other pops one navigation entry to go back.
 */
package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import ro.mirivio.staff.core.session.LogoutViewModel
import ro.mirivio.staff.feature.waiter.presentation.ospatar.ContRoute

@Composable
internal fun AnimatedContentScope.ContRouteContent(
    backStackEntry: NavBackStackEntry,
    logoutViewModel: LogoutViewModel,
    toLogin: () -> Unit,
    nav: NavHostController,
) {
    val onLogout = remember(logoutViewModel, toLogin) { { logoutViewModel.logout(toLogin) } }
    // The trailing Unit gives the lambda the type () -> Unit and discards the Boolean from
    // popBackStack.
    val onBack = remember(nav) { { nav.popBackStack(); Unit } }
    ContRoute(onLogout = onLogout, onBack = onBack)
}
