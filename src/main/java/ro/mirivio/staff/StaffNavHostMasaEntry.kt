/*
 * Builds the table-detail destination. It reads route arguments from the back-stack entry, using
 * fallbacks when they are missing, and wraps navigation and view-model actions into remembered
 * callbacks for MasaRoute. Callbacks that open another table or the table's order pop this entry
 * inclusively, so Back does not return to the table that was left.
 */
package ro.mirivio.staff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.mirivio.staff.feature.waiter.presentation.ospatar.Aterizare
import ro.mirivio.staff.feature.waiter.presentation.ospatar.MasaRoute
import ro.mirivio.staff.feature.waiter.presentation.ospatar.ospatarPaymentIsNew
import ro.mirivio.staff.feature.waiter.presentation.ospatar.rememberSalaViewModel
import ro.mirivio.staff.navigation.Routes

@Composable
internal fun AnimatedContentScope.StaffNavHostMasaEntry(
    entry: NavBackStackEntry,
    nav: NavHostController,
    activity: MainActivity,
) {
    // A missing tableId, tableCode or confirmare argument becomes an empty string rather than
    // null.
    val tableId = entry.arguments?.getString("tableId") ?: ""
    // A missing or non-numeric value falls back to 0L, for example "abc" gives 0.
    val version = entry.arguments?.getString("assignmentVersion")?.toLongOrNull() ?: 0L
    val model = rememberSalaViewModel(nav, entry)
    val tableCode = entry.arguments?.getString("tableCode") ?: ""
    val paymentIsNew = ospatarPaymentIsNew(nav, entry)
    val bannerMesaj = entry.arguments?.getString("confirmare") ?: ""
    // Remember keys limit how often the lambdas are rebuilt, so MasaRoute keeps receiving the same
    // instances across recompositions.
    val onComanda = remember(nav) { { tid: String, orderId: String, totalBani: Int, loc: String? -> nav.navigate(Routes.ospatarComanda(tid, orderId, totalBani, loc)) } }
    val onNota = remember(nav) { { tid: String, loc: String -> nav.navigate(Routes.ospatarNota(tid, loc)) } }
    val onSession = remember(nav, version) { { sid: String -> nav.navigate(Routes.waiterTableSession(sid, version)) } }
    // The open table is cleared from lastRoute before the pop, which is the order these two steps
    // run in.
    val onBack = remember<() -> Unit>(activity, nav) {
        {
            activity.lastRoute.forgetOpenTable()
            nav.popBackStack()
        }
    }
    // When mutare is true the model moves the table locally from tableId to res.tableId; otherwise
    // it refreshes. It only navigates when res.tableId is non-null, and a null model skips the
    // model call but not the navigation.
    val onAterizare = remember(model, tableId, nav, version, entry) {
        { res: Aterizare ->
            if (res.mutare) model?.mutaLocal(tableId, res.tableId) else model?.refresh()
            val dest = res.tableId
            if (dest != null) {
                nav.navigate(Routes.ospatarMasa(dest, version, res.tableCode, res.mesaj)) {
                    popUpTo(entry.destination.id) { inclusive = true }
                }
            }
        }
    }
    // The cast fixes the lambda's type as (String?, String) -> Unit for MasaRoute.
    val onComandaMasa = remember(nav, tableId, version, entry) {
        { sid: String?, code: String ->
            navigateToComandaMasa(nav, tableId, version, entry, sid, code)
        } as (String?, String) -> Unit
    }
    // Both lambdas do nothing when rememberSalaViewModel returned null.
    val onEliberare = remember<(String?) -> Unit>(model) { { sid -> model?.eliberaSesiune(sid) } }
    val onPredare = remember<(String?, String, String?, String?) -> Unit>(model) { { sid, coleg, mesaj, loc -> model?.predaLocal(sid, coleg, mesaj, loc) } }

    MasaRoute(
        tableId = tableId, assignmentVersion = version, tableCode = tableCode,
        paymentIsNew = paymentIsNew, onComanda = onComanda, onNota = onNota,
        onSession = onSession, onBack = onBack, bannerMesaj = bannerMesaj, onAterizare = onAterizare, onComandaMasa = onComandaMasa,
        onEliberare = onEliberare, onPredare = onPredare
    )
}

/**
 * A private helper that opens the table order with a nullable session and replaces the current
 * entry.
 */
private fun navigateToComandaMasa(
    controller: NavHostController,
    tableId: String,
    version: Long,
    entry: NavBackStackEntry,
    sessionId: String?,
    tableCode: String,
) {
    controller.navigate(Routes.ospatarComandaMasa(tableId, version, tableCode, sessionId)) {
        popUpTo(entry.destination.id) { inclusive = true }
    }
}
