/*
 * Builds the order screen for one table from its route arguments and the floor's view model, which
 * both callbacks refresh before navigating. Sending reopens the same table route and drops the
 * current entry, while back simply pops it.
 */
package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.mirivio.staff.feature.waiter.presentation.ospatar.ComandaRoute
import ro.mirivio.staff.feature.waiter.presentation.ospatar.rememberSalaViewModel
import ro.mirivio.staff.navigation.Routes

/**
 * Leaf content: opens the cart (ComandaRoute) for a specific table.
 */
@Composable
internal fun AnimatedContentScope.MasaContent(
    entry: NavBackStackEntry,
    nav: NavHostController,
) {
    val tableId = entry.arguments?.getString("tableId").orEmpty()
    // Parsed as Long, where an absent or unparseable value gives 0, so "7" becomes 7L.
    val assignmentVersion = entry.arguments?.getString("assignmentVersion")?.toLongOrNull() ?: 0L
    val tableCode = entry.arguments?.getString("tableCode").orEmpty()
    // The result may be null, so each use below goes through a safe call and is skipped when there
    // is no model.
    val slaViewModel = rememberSalaViewModel(nav, entry)
    val sessionId = entry.arguments?.getString("sessionId").orEmpty()
    // Reopens this table's route in place of the current entry.
    val onNavigate = remember(slaViewModel, nav, tableId, assignmentVersion, tableCode, entry) {
        {
            slaViewModel?.refresh()
            nav.navigate(Routes.ospatarMasa(tableId, assignmentVersion, tableCode)) {
                // The inclusive popUpTo removes this entry as well, so repeated sends leave one
                // copy of the table screen on the stack instead of piling them up.
                popUpTo(entry.destination.id) { inclusive = true }
            }
        }
    }
    val onBack: () -> Unit = remember(slaViewModel, nav) {
        {
            slaViewModel?.refresh()
            nav.popBackStack()
        }
    }
    // Wave is fixed at 1 here, and tableId is null when tableId is not numeric.
    ComandaRoute(
        sessionId = sessionId,
        tableCode = tableCode,
        waveNumber = 1,
        onSent = onNavigate,
        onBack = onBack,
        tableId = tableId.toLongOrNull(),
        assignmentVersion = assignmentVersion,
    )
}

