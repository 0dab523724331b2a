/*
 * Shows the courier delivery screen as a navigation destination and turns its actions into
 * navigation: back pops this entry, while handover and undelivered push routes built from the
 * chosen order id.
 */
package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.mirivio.staff.features.courier.CourierDeliveryScreen
import ro.mirivio.staff.navigation.Routes

@Composable
internal fun AnimatedContentScope.CourierDeliveryDestination(
    entry: NavBackStackEntry,
    nav: NavHostController,
) {
    CourierDeliveryScreen(
        onBack = { nav.popBackStack() },
        onHandover = { orderId -> nav.navigate(Routes.courierHandover(orderId)) },
        onUndelivered = { orderId -> nav.navigate(Routes.courierUndelivered(orderId)) },
    )
}

