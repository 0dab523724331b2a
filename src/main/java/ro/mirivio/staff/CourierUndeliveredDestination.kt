package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.mirivio.staff.features.courier.CourierUndeliveredScreen

@Composable
internal fun AnimatedContentScope.CourierUndeliveredDestination(
    entry: NavBackStackEntry,
    nav: NavHostController,
) {
    // As with handover, onDone drops just this entry; onBack clears everything above the
    // "courier" route.
    CourierUndeliveredScreen(
        // Back returns to the courier zone root, keeping it on the stack
        onBack = { nav.popBackStack("courier", inclusive = false) },
        onDone = { nav.popBackStack() },
    )
}

