/*
 * Each emitted string triggers a print service sync and then a fresh navigation to bootstrap; the
 * emitted value itself is ignored.
 */
package ro.mirivio.staff

import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector

class BootstrapNavCollector(
    private val activity: MainActivity,
    private val nav: NavHostController,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.printService.sync()
        nav.navigate("bootstrap") { popUpTo(0) { inclusive = true } }
    }
}
