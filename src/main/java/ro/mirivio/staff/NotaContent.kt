/*
 * Shows the open session's current bill through NotaRoute, with session and table code read from
 * arguments that default to empty. Continuing opens payment for the chosen user, back pops once,
 * and closing forgets the remembered table, releases the session when a floor model exists, then
 * pops.
 */
package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.mirivio.staff.feature.waiter.presentation.ospatar.NotaRoute
import ro.mirivio.staff.feature.waiter.presentation.ospatar.rememberSalaViewModel
import ro.mirivio.staff.navigation.Routes

/**
 * Nota waiter — bonul curent al sesiunii deschise.
 */
@Composable
internal fun AnimatedContentScope.NotaContent(
    entry: NavBackStackEntry,
    nav: NavHostController,
    activity: MainActivity,
) {
    val sessionId = entry.arguments?.getString("sessionId").orEmpty()
    val slaViewModel = rememberSalaViewModel(nav, entry)
    val tableCode = entry.arguments?.getString("tableCode").orEmpty()
    NotaRoute(
        sessionId = sessionId,
        tableCode = tableCode,
        // Opens payment for this session.
        onContinue = remember(nav, sessionId) {
            { targetUserId ->
                nav.navigate(Routes.ospatarPlata(sessionId, targetUserId))
            }
        },
        onBack = remember(nav) { { nav.popBackStack() } },
        // Forgets the open table, releases the session and pops back past the table screen.
        onInchisa = remember(activity, slaViewModel, sessionId, nav) {
            {
                activity.lastRoute.forgetOpenTable()
                slaViewModel?.eliberaSesiune(sessionId)
                // The table route is matched by its exact template string, so it must stay in step
                // with how that route is registered; if no matching entry is on the stack, nothing
                // is popped.
                nav.popBackStack(
                    "waiter/masa/{tableId}?versiune={assignmentVersion}&masa={tableCode}&confirmare={confirmare}",
                    inclusive = true,
                )
            }
        },
    )
}

