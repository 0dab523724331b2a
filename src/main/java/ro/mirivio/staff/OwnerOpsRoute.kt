/*
 * Shows the owner operations screen, whose back action pops the navigation back stack.
 */
package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.mirivio.staff.features.owner.OwnerOpsScreen

@Composable
fun AnimatedContentScope.OwnerOpsRoute(
    entry: NavBackStackEntry,
    nav: NavHostController,
) {
    // The lambda is remembered per controller, and it discards popBackStack's Boolean result to
    // fit the () -> Unit type.
    val onBack: () -> Unit = remember(nav) { { nav.popBackStack() } }
    OwnerOpsScreen(onBack = onBack)
}
