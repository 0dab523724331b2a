/*
 * Each Unit emission syncs the print service and then replaces the entire back stack with the
 * login route.
 */
package ro.mirivio.staff

import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector

class LoginNavCollector(
    private val activity: MainActivity,
    private val nav: NavHostController,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        activity.printService.sync()
        nav.navigate("login") { popUpTo(0) { inclusive = true } }
    }
}
