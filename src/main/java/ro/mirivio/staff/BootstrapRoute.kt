/*
 * Shows the bootstrap screen and turns its three outcomes into navigation: the caller supplies the
 * login and zone callbacks, and the no-zones case is built here.
 */
package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.mirivio.staff.features.bootstrap.BootstrapScreen
import ro.mirivio.staff.navigation.Routes

@Composable
fun AnimatedContentScope.BootstrapRoute(
    entry: NavBackStackEntry,
    toLogin: () -> Unit,
    toZone: (String) -> Unit,
    nav: NavHostController,
) {
    // The lambda is remembered per controller so it stays stable across recompositions, and it
    // clears the whole back stack before showing the role's no-zones route.
    val toNoZones = remember(nav) { { role: String -> nav.navigate(Routes.noZones(role)) { popUpTo(0) { inclusive = true } } } }
    BootstrapScreen(
        onUnauthenticated = toLogin,
        onAuthenticated = toZone,
        onNoZones = toNoZones,
    )
}
