/*
 * Builds the new-table destination and passes an optional preselected table id to MasaNouaRoute.
 * Once a table is opened, it navigates to that table's order and drops this entry from the back
 * stack, so Back skips the selection screen.
 */
package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.mirivio.staff.feature.waiter.presentation.ospatar.MasaNouaRoute
import ro.mirivio.staff.feature.waiter.presentation.ospatar.rememberSalaViewModel
import ro.mirivio.staff.navigation.Routes

@Composable
internal fun AnimatedContentScope.StaffNavHostMasaNouaEntry(
    entry: NavBackStackEntry,
    nav: NavHostController,
) {
    val model = rememberSalaViewModel(nav, entry)
    // A blank or missing tableId, such as " ", becomes null, so no table is preselected.
    val preferredTableId = entry.arguments
        ?.getString("tableId")
        ?.takeIf(String::isNotBlank)
    // Here the session id is non-null. The cast fixes the type that onDeschisa expects.
    val onComandaMasa = remember(nav, entry) {
        { sessionId: String, tableId: String, tableCode: String, version: Long ->
            navigateToComandaMasa(
                controller = nav,
                entry = entry,
                sessionId = sessionId,
                tableId = tableId,
                tableCode = tableCode,
                version = version
            )
        } as (String, String, String, Long) -> Unit
    }
    val onBack = remember<() -> Unit>(nav) {
        { nav.popBackStack() }
    }
    MasaNouaRoute(
        sala = model,
        masaAleasa = preferredTableId,
        onDeschisa = onComandaMasa,
        onBack = onBack
    )
}

/**
 * This is private to the file, so it does not clash with the same-named helper for the
 * table-detail destination. It requires a non-null sessionId.
 */
private fun navigateToComandaMasa(
    controller: NavHostController,
    entry: NavBackStackEntry,
    sessionId: String,
    tableId: String,
    tableCode: String,
    version: Long,
) {
    controller.navigate(Routes.ospatarComandaMasa(tableId, version, tableCode, sessionId)) {
        popUpTo(entry.destination.id) { inclusive = true }
    }
}
