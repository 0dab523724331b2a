/*
 * Hosts the login entry flow and passes the caller's zone navigation as its onLoggedIn callback;
 * the back stack entry is unused.
 */
package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ro.mirivio.staff.features.pin.LoginEntryRoute

@Composable
fun AnimatedContentScope.LoginRoute(
    entry: NavBackStackEntry,
    toZone: (String) -> Unit,
) {
    LoginEntryRoute(onLoggedIn = toZone)
}
