/*
 * Reads the role argument from the no-zones destination and shows it on the no-zones screen, with
 * a logout action that returns to login.
 */
package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import ro.mirivio.staff.core.session.LogoutViewModel
import ro.mirivio.staff.features.bootstrap.NoZonesScreen

@Composable
fun AnimatedContentScope.NoZonesRoute(
    entry: NavBackStackEntry,
    logoutViewModel: LogoutViewModel,
    toLogin: () -> Unit,
) {
    // A missing argument bundle or role key gives an empty string instead of null.
    val role = entry.arguments?.getString("role").orEmpty()
    val onLogout = remember(logoutViewModel, toLogin) {
        { logoutViewModel.logout(toLogin) }
    }
    NoZonesScreen(
        rawRole = role,
        onLogout = onLogout,
    )
}
