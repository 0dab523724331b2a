package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import ro.mirivio.staff.core.session.LogoutViewModel
import ro.mirivio.staff.feature.waiter.presentation.ospatar.PlataRoute
import ro.mirivio.staff.feature.waiter.presentation.ospatar.ospatarInvoiceEnabled

/**
 * Body of the payment destination. It reads sessionId and noteId from the back stack entry
 * arguments and wires the callbacks into PlataRoute.
 */
internal class PlataRouteContent(
    private val nav: NavHostController,
    private val logoutViewModel: LogoutViewModel,
    private val toLogin: () -> Unit,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(512731207, changed, -1, "ro.mirivio.staff.MainActivity.StaffNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1034)")
        }
        // A missing sessionId argument or missing arguments bundle becomes an empty string, never
        // null.
        val sessionId = backStackEntry.arguments?.getString("sessionId").orEmpty()
        // A blank note id is treated as no note
        val noteId = backStackEntry.arguments?.getString("noteId")?.takeIf(String::isNotBlank)
        // Only the 0x70 bits of the incoming change mask are forwarded to ospatarInvoiceEnabled.
        val invoBillEnabled = ospatarInvoiceEnabled(nav, backStackEntry, composer, 0x70 and changed)
        composer.startReplaceGroup(99195931)
        // Each callback is kept in the composition and rebuilt only when nav is a different
        // instance. PlataRoute therefore gets the same lambda across recompositions.
        val backChanged = composer.changedInstance(nav)
        var onBack = composer.rememberedValue()
        if (backChanged || onBack === Composer.Empty) {
            onBack = { nav.popBackStack(); Unit }
            composer.updateRememberedValue(onBack)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(99198011)
        val paidChanged = composer.changedInstance(nav)
        var onPaid = composer.rememberedValue()
        // onPaid behaves exactly like onBack: both only pop one entry off the back stack.
        if (paidChanged || onPaid === Composer.Empty) {
            onPaid = { nav.popBackStack(); Unit }
            composer.updateRememberedValue(onPaid)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(99217224)
        // Rebuilt when either the view model instance or toLogin changes, since the lambda
        // captures both.
        val logoutChanged = composer.changedInstance(logoutViewModel) or composer.changed(toLogin)
        var onLogout = composer.rememberedValue()
        if (logoutChanged || onLogout === Composer.Empty) {
            onLogout = { logoutViewModel.logout(toLogin); Unit }
            composer.updateRememberedValue(onLogout)
        }
        composer.endReplaceGroup()
        PlataRoute(
            sessionId,
            noteId,
            onBack as () -> Unit,
            onPaid as () -> Unit,
            onLogout as () -> Unit,
            invoBillEnabled,
            composer,
            0,
            0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
