package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.mirivio.staff.core.session.LogoutViewModel
import ro.mirivio.staff.core.session.ShellState
import ro.mirivio.staff.feature.waiter.presentation.WaiterState
import ro.mirivio.staff.feature.waiter.presentation.WaiterViewModel
import ro.mirivio.staff.feature.waiter.presentation.ospatar.OspatarZoneRoute
import ro.mirivio.staff.feature.waiter.presentation.ospatar.rememberSalaViewModel
import ro.mirivio.staff.navigation.Routes
import ro.mirivio.staff.navigation.Zone

/**
 * Zona Sală. Owns the SalaViewModel remembered for this entry, wires the
 * table / bill / new-table navigation and hosts the zone slot.
 *
 * Click handlers survive recomposition: they are remembered on nav alone, so OspatarZoneRoute
 * gets the same lambda instances across recompositions while the controller is unchanged.
 */
@Composable
internal fun AnimatedContentScope.OspatarZoneContent(
    entry: NavBackStackEntry,
    nav: NavHostController,
    logoutViewModel: LogoutViewModel,
    toLogin: () -> Unit,
    currentZone: Zone?,
    shellState: State<ShellState>,
) {
    val slaViewModel = rememberSalaViewModel(nav, entry)
    // A missing assignment version opens the table at version 0.
    val onOpenMasa: (String, Long?, String) -> Unit = remember(nav) { { masaId, version, masaCod ->
        nav.navigate(Routes.ospatarMasa(masaId, version ?: 0L, masaCod))
    } }
    // A literal route rather than a Routes builder, so it must match the registered
    // destination string exactly.
    val onOpenNota: () -> Unit = remember(nav) { { nav.navigate("waiter/cont") } }
    val onOpenMasaNoua: (String?) -> Unit = remember(nav) { { masaCod -> nav.navigate(Routes.ospatarMasaNoua(masaCod)) } }

    // shellState is read inside the fallback, so a shell change recomposes the fallback rather
    // than this whole entry.
    OspatarZoneRoute(
        model = slaViewModel,
        onOpenTable = onOpenMasa,
        onAccount = onOpenNota,
        onTableFree = onOpenMasaNoua,
        fallback = {
            // Joining a shift on WaiterScreen reloads the floor's model, so the ospatar floor follows.
            val waiter = hiltViewModel<WaiterViewModel>().ui.collectAsState().value
            val joined = (waiter as? WaiterState.Ready)?.bootstrap?.activeMembership != null
            LaunchedEffect(joined) { if (joined) slaViewModel?.load() }
            WaiterDestination(
                logoutViewModel = logoutViewModel,
                toLogin = toLogin,
                currentZone = currentZone,
                nav = nav,
                shell = shellState,
            )
        },
    )
}
