/*
 * Shows the owner zones screen with a back action that pops the navigation back stack.
 */
package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import ro.mirivio.staff.features.owner.OwnerZonesScreen

@Composable
internal fun AnimatedContentScope.OwnerZonesRoute(
    backstackEntry: NavBackStackEntry,
    nav: NavHostController,
) {
    // The trailing Unit makes the lambda return Unit instead of popBackStack's Boolean.
    val onBackCb = remember(nav) { { nav.popBackStack(); Unit } }
    OwnerZonesScreen(onBack = onBackCb)
}

