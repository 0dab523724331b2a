/*
 * Reads the session, table code, wave and optional item id from the back-stack entry's string
 * arguments and passes them to ComandaRoute, whose send and back callbacks both just pop this
 * entry.
 */
package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.mirivio.staff.feature.waiter.presentation.ospatar.ComandaRoute

/** Taking orders for a single session. */
@Composable
internal fun AnimatedContentScope.ComandaContent(
    entry: NavBackStackEntry,
    nav: NavHostController,
) {
    val sessionId = entry.arguments?.getString("sessionId").orEmpty()
    val tableCode = entry.arguments?.getString("tableCode").orEmpty()
    // A missing or non-numeric wave falls back to 1, so "3" gives 3 while "abc" or no argument
    // gives 1.
    val waveNumber = entry.arguments?.getString("waveNumber")?.toIntOrNull() ?: 1
    ComandaRoute(
        sessionId = sessionId,
        tableCode = tableCode,
        waveNumber = waveNumber,
        onSent = remember(nav) { { nav.popBackStack() } },
        onBack = remember(nav) { { nav.popBackStack() } },
        // A blank item id counts as absent.
        resolveItemId = entry.arguments?.getString("resolveItemId")?.takeIf { it.isNotBlank() },
    )
}

