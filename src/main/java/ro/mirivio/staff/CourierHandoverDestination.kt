package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.mirivio.staff.features.courier.CourierHandoverScreen

@Composable
internal fun AnimatedContentScope.CourierHandoverDestination(
    entry: NavBackStackEntry,
    nav: NavHostController,
) {
    // onDone pops only this entry, returning to whichever screen pushed it, while onBack may
    // unwind several entries.
    CourierHandoverScreen(
        // Back returns to the courier zone root, keeping it on the stack
        onBack = { nav.popBackStack("courier", inclusive = false) },
        onDone = { nav.popBackStack() },
    )
}

