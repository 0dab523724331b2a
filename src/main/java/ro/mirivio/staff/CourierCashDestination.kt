/*
 * Shows the courier cash screen as a navigation destination, wiring its back action to the host
 * controller.
 */
package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.mirivio.staff.features.courier.CourierCashScreen

@Composable
internal fun AnimatedContentScope.CourierCashDestination(
    entry: NavBackStackEntry,
    nav: NavHostController,
) {
    // Back pops just this entry.
    CourierCashScreen(onBack = { nav.popBackStack() })
}

