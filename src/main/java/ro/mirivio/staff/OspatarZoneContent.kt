package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.mirivio.staff.core.session.LogoutViewModel
import ro.mirivio.staff.core.session.ShellState
import ro.mirivio.staff.feature.waiter.presentation.ospatar.OspatarZoneRoute
import ro.mirivio.staff.feature.waiter.presentation.ospatar.rememberSalaViewModel
import ro.mirivio.staff.navigation.Routes
import ro.mirivio.staff.navigation.Zone

/**
 * Zona Sală. Owns the SalaViewModel remembered for this entry, wires the
 * table / bill / new-table navigation and hosts the zone slot.
 *
 * Click handlers survive recomposition.
 */
internal class OspatarZoneContent(
    private val nav: NavHostController,
    private val logoutViewModel: LogoutViewModel,
    private val toLogin: () -> Unit,
    private val currentZone: Zone?,
    private val shellState: State<ShellState>,
) {

    /**
     * Handlers are remembered on nav alone, so OspatarZoneRoute gets the same lambda instances
     * across recompositions while the controller is unchanged.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        val slaViewModel = rememberSalaViewModel(nav, entry)
        val onOpenMasa: (String, Long?, String) -> Unit = remember(nav) { { masaId, version, masaCod ->
            nav.navigate(Routes.ospatarMasa(masaId, version ?: 0L, masaCod))
        } }
        // A literal route rather than a Routes builder, so it must match the registered
        // destination string exactly.
        val onOpenNota: () -> Unit = remember(nav) { { nav.navigate("waiter/cont") } }
        val onOpenMasaNoua: (String?) -> Unit = remember(nav) { { masaCod -> nav.navigate(Routes.ospatarMasaNoua(masaCod)) } }

        // shellState.value is read inside the slot lambda, so a shell change recomposes the slot
        // rather than this whole entry.
        OspatarZoneRoute(
            model = slaViewModel,
            onOpenTable = onOpenMasa,
            onAccount = onOpenNota,
            onTableFree = onOpenMasaNoua,
            fallback = {
                // The classic waiter screen; it reads shellState.value itself.
                WaiterDestination(logoutViewModel, toLogin, currentZone ?: Zone.WAITER, nav, shellState).Content()
            },
        )
    }
}
