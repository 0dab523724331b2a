/*
 * Reads the session and optional note ids from the back stack entry's arguments and opens the
 * payment screen with them. Whether invoices are enabled comes from the navigation state, and the
 * callbacks for finishing, going back and re-login are remembered.
 */
package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import ro.mirivio.staff.core.session.LogoutViewModel
import ro.mirivio.staff.feature.waiter.presentation.ospatar.PlataRoute
import ro.mirivio.staff.feature.waiter.presentation.ospatar.ospatarInvoiceEnabled

@Composable
internal fun AnimatedContentScope.PlataRouteContent(
    backStackEntry: NavBackStackEntry,
    nav: NavHostController,
    logoutViewModel: LogoutViewModel,
    toLogin: () -> Unit,
) {
    // A missing argument bundle or key gives an empty string, so PlataRoute always receives a
    // non-null session id.
    val sessionId = backStackEntry.arguments?.getString("sessionId").orEmpty()
    // A blank note id is treated as no note
    val noteId = backStackEntry.arguments?.getString("noteId")?.takeIf(String::isNotBlank)
    val invoBillEnabled = ospatarInvoiceEnabled(nav, backStackEntry)
    val onBack = remember(nav) { { nav.popBackStack(); Unit } }
    val onPaid = remember(nav) { { nav.popBackStack(); Unit } }
    val onLogout = remember(logoutViewModel, toLogin) { { logoutViewModel.logout(toLogin) } }
    // Both onDone and onBack pop one entry, so finishing a payment and backing out lead to the
    // same screen.
    PlataRoute(
        sessionId = sessionId,
        noteId = noteId,
        onDone = onBack,
        onBack = onPaid,
        onRelogin = onLogout,
        invoiceEnabled = invoBillEnabled,
    )
}
