/*
 * Lays out the staff app's main screen as a column: banners driven by shell and version state come
 * first, and the navigation host sits below them. The constructor holds everything the screen
 * needs: the controller, the start route, the login and zone callbacks, the logout view model and
 * the shared shell state. `invoke` applies those same values to every route. Each staff zone gets
 * its own nested graph, whose route is that zone's `graphRoute` and whose entry is a fixed
 * destination string. Waiter routes carry string arguments: path arguments are required, and query
 * arguments have defaults.
 */
package ro.mirivio.staff

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import ro.mirivio.staff.core.session.LogoutViewModel
import ro.mirivio.staff.core.session.ShellState
import ro.mirivio.staff.core.version.UnconfiguredBanner
import ro.mirivio.staff.core.version.UpdateBanner
import ro.mirivio.staff.core.version.rememberDownloadAction
import ro.mirivio.staff.features.owner.OwnerTab
import ro.mirivio.staff.navigation.StaleAbilitiesBanner
import ro.mirivio.staff.navigation.Zone

/**
 * Corpul NavHost-ului: bannerele de sesiune și versiune deasupra,
 * apoi graful de navigație cu toate ecranele pe zone.
 */
internal class StaffNavHostContent(
    private val currentZone: Zone?,
    private val logoutViewModel: LogoutViewModel,
    private val toLogin: () -> Unit,
    private val activity: MainActivity,
    private val nav: NavHostController,
    private val start: String,
    private val toZone: (String) -> Unit,
    private val shellState: State<ShellState>,
) {

    /**
     * Declared as an `operator` so a holder can call the instance like a composable function, as
     * `content(padding)`, using the padding supplied by the surrounding layout.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Modifiers apply in order: the supplied padding comes first, then the status-bar and
        // navigation-bar insets are added inside it.
        val modifier = Modifier
            .padding(padding)
            .statusBarsPadding()
            .navigationBarsPadding()
        // The children are placed top to bottom in the order they are declared, so any visible
        // banners always sit above the navigation host.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Abilitățile s-au schimbat: bannerul cere o nouă autentificare.
            if (currentZone != null && shellState.value.abilitiesStale) {
                // This shows only when a zone is active and the shell flags stale abilities.
                // Because `shellState.value` is read during composition, a change to that flag
                // recomposes this block and shows or hides the banner.
                StaleAbilitiesBanner(onLogout = {
                    logoutViewModel.logout(toLogin)
                })
            }
            // `collectAsStateWithLifecycle` collects the gate's state only while the lifecycle is
            // at least STARTED. Reading through `by` recomposes this column whenever a new version
            // state is emitted.
            val appVersion by activity.versionGate.state.collectAsStateWithLifecycle()
            if (appVersion.showBanner) {
                // The same `appVersion` snapshot drives the banner and is passed to
                // `rememberDownloadAction`. Dismissing goes through `activity.versionGate`, not
                // through local state.
                UpdateBanner(
                    state = appVersion,
                    onUpdate = rememberDownloadAction(appVersion),
                    onDismiss = { activity.versionGate.dismissBanner() },
                )
            }
            // This check is separate from `showBanner`, so both banners can show at once, with the
            // update banner above the unconfigured one.
            if (appVersion.unconfigured) {
                UnconfiguredBanner()
            }
            // `start` is chosen by the caller and must match one of the routes or graph routes
            // declared below, such as "bootstrap" or a zone's `graphRoute`. Otherwise the
            // navigation library cannot build the graph.
            NavHost(
                navController = nav,
                startDestination = start,
            ) {
                composable("bootstrap") {
                    // Bootstrap is the only top-level route that receives both exits, `toLogin`
                    // and `toZone`, along with the controller.
                    BootstrapRoute(it, toLogin = toLogin, toZone = toZone, nav = nav)
                }
                composable("login") {
                    // Login receives only `toZone`, so leaving this screen goes through the zone
                    // callback.
                    LoginRoute(it, toZone = toZone)
                }
                // `{role}` has no `navArgument` entry, so Navigation treats it as a required
                // string path segment.
                composable("no-zones/{role}") {
                    NoZonesRoute(it, logoutViewModel = logoutViewModel, toLogin = toLogin)
                }
                // Tab-urile owner împart stiva: revin la "owner" cu stare salvată și restaurată.
                val onOwnerTabSelect: (OwnerTab) -> Unit = { tab ->
                    nav.navigate(tab.route) {
                        // Pops every entry above "owner" but keeps "owner" itself, and saves the
                        // state of the popped entries. For example, going from "owner/sales" to
                        // "owner/peak" saves sales' state, and choosing sales again later brings
                        // it back.
                        popUpTo("owner") { saveState = true }
                        // Selecting the tab that is already on top does not push a second copy of
                        // it.
                        launchSingleTop = true
                        // Restores any state saved for `tab.route` by an earlier `popUpTo` with
                        // `saveState`, instead of starting the screen fresh.
                        restoreState = true
                    }
                }
                // Navigating to `Zone.OWNER.graphRoute` opens this graph at its start destination,
                // "owner".
                navigation(startDestination = "owner", route = Zone.OWNER.graphRoute) {
                    // The home, sales, attention, peak and deliveries destinations all receive the
                    // same `onOwnerTabSelect` lambda as `selecteazaTabOwner`, so their tab
                    // switches share the save and restore behaviour defined above.
                    composable("owner") {
                        OwnerHomeRoute(
                            it,
                            logoutViewModel = logoutViewModel,
                            toLogin = toLogin,
                            selecteazaTabOwner = onOwnerTabSelect,
                            currentZone = currentZone,
                            nav = nav,
                            shell = shellState,
                        )
                    }
                    // "owner/ops" and "owner/zones-late" receive only the back stack entry and the
                    // controller, with no tab callback or shell state.
                    composable("owner/ops") { OwnerOpsRoute(it, nav) }
                    composable("owner/sales") {
                        // `shellState` is passed under the parameter name `shellDelegate` here. It
                        // is the same `State` object the other owner screens receive as `shell`.
                        OwnerSalesRoute(
                            it,
                            logoutViewModel = logoutViewModel,
                            toLogin = toLogin,
                            selecteazaTabOwner = onOwnerTabSelect,
                            currentZone = currentZone,
                            nav = nav,
                            shellDelegate = shellState,
                        )
                    }
                    composable("owner/attention") {
                        OwnerAttentionRoute(
                            it,
                            logoutViewModel = logoutViewModel,
                            toLogin = toLogin,
                            selecteazaTabOwner = onOwnerTabSelect,
                            nav = nav,
                            currentZone = currentZone,
                            shellDelegate = shellState,
                        )
                    }
                    composable("owner/peak") {
                        OwnerPeakRoute(
                            it,
                            logoutViewModel = logoutViewModel,
                            toLogin = toLogin,
                            selecteazaTabOwner = onOwnerTabSelect,
                            currentZone = currentZone,
                            nav = nav,
                            shellDelegate = shellState,
                        )
                    }
                    composable("owner/zones-late") { OwnerZonesRoute(it, nav) }
                    // Unlike its sibling owner routes, this destination is not given the back
                    // stack entry `it`.
                    composable("owner/deliveries") {
                        OwnerDeliveriesContent(
                            logoutViewModel = logoutViewModel,
                            toLogin = toLogin,
                            selecteazaTabOwner = onOwnerTabSelect,
                            nav = nav,
                            currentZone = currentZone,
                            shell = shellState,
                        )
                    }
                }
                // The kitchen graph has a single destination, so its graph route always lands on
                // "kitchen".
                navigation(startDestination = "kitchen", route = Zone.KITCHEN.graphRoute) {
                    composable("kitchen") {
                        KitchenContent(
                            logoutViewModel = logoutViewModel,
                            toLogin = toLogin,
                            currentZone = currentZone,
                            nav = nav,
                            shell = shellState,
                        )
                    }
                }
                // The bar zone is a one-destination graph whose entry point is "bar". It shows
                // `BarKitchenContent` with the same session values the kitchen zone receives.
                navigation(startDestination = "bar", route = Zone.BAR.graphRoute) {
                    composable("bar") {
                        BarKitchenContent(
                            logoutViewModel = logoutViewModel,
                            toLogin = toLogin,
                            currentZone = currentZone,
                            nav = nav,
                            shell = shellState,
                        )
                    }
                }
                // The courier graph starts at "courier". The delivery routes below branch from it.
                navigation(startDestination = "courier", route = Zone.COURIER.graphRoute) {
                    composable("courier") {
                        CourierContent(
                            logoutViewModel = logoutViewModel,
                            toLogin = toLogin,
                            currentZone = currentZone,
                            nav = nav,
                            shell = shellState,
                        )
                    }
                    // `publicId` is a required path segment with no default, so a link such as
                    // "courier/delivery" with no id does not match this route.
                    composable(
                        route = "courier/delivery/{publicId}",
                        arguments = listOf(
                            navArgument("publicId") { type = NavType.StringType },
                        ),
                    ) {
                        CourierDeliveryDestination(it, nav)
                    }
                    // The literal "/handover" segment sets this route apart from the bare delivery
                    // route. "courier/delivery/abc/handover" has one more segment, so it can only
                    // match here.
                    composable(
                        route = "courier/delivery/{publicId}/handover",
                        arguments = listOf(navArgument("publicId") { type = NavType.StringType }),
                    ) { CourierHandoverDestination(it, nav) }
                    // This route is structured like the handover route, but uses the
                    // "/undelivered" suffix.
                    composable(
                        route = "courier/delivery/{publicId}/undelivered",
                        arguments = listOf(navArgument("publicId") { type = NavType.StringType }),
                    ) { CourierUndeliveredDestination(it, nav) }
                    // "courier/cash" has no arguments and receives only the back stack entry and
                    // the controller.
                    composable("courier/cash") {
                        CourierCashDestination(it, nav)
                    }
                }
                // The operator zone is a single-destination graph that starts at "operator".
                navigation(startDestination = "operator", route = Zone.OPERATOR.graphRoute) {
                    composable("operator") {
                        OperatorDestination(
                            it,
                            logoutViewModel = logoutViewModel,
                            toLogin = toLogin,
                            currentZone = currentZone,
                            nav = nav,
                            shell = shellState,
                        )
                    }
                }
                // The waiter graph starts at "waiter" and holds every table, session, bill and
                // payment route.
                navigation(startDestination = "waiter", route = Zone.WAITER.graphRoute) {
                    composable("waiter") {
                        OspatarZoneContent(it, nav = nav,
                            logoutViewModel = logoutViewModel,
                            toLogin = toLogin,
                            currentZone = currentZone,
                            shellState = shellState)
                    }
                    // The query name "masa" maps to the argument `tableId`. With the default, a
                    // plain "waiter/masa-noua" opens this route with `tableId` set to "".
                    composable(
                        route = "waiter/masa-noua?masa={tableId}",
                        arguments = listOf(
                            navArgument("tableId") {
                                type = NavType.StringType
                                defaultValue = ""
                            },
                        ),
                    ) { StaffNavHostMasaNouaEntry(it, nav) }
                    // Only `tableId` is required. For example, "waiter/masa/7" resolves to
                    // `assignmentVersion` "0", `tableCode` "" and `confirmare` "". The version is
                    // declared as a string, not a number.
                    composable(
                        route = "waiter/masa/{tableId}?versiune={assignmentVersion}&masa={tableCode}&confirmare={confirmare}",
                        arguments = listOf(
                            navArgument("tableId") { type = NavType.StringType },
                            navArgument("assignmentVersion") {
                                type = NavType.StringType
                                defaultValue = "0"
                            },
                            navArgument("tableCode") {
                                type = NavType.StringType
                                defaultValue = ""
                            },
                            // "confirmare" e opțional, implicit gol.
                            navArgument("confirmare") {
                                type = NavType.StringType
                                defaultValue = ""
                            },
                        ),
                    ) { StaffNavHostMasaEntry(it, nav, activity) }
                    // `masa` e codul mesei, `sesiune` identificatorul sesiunii, `val` numărul valului.
                    composable(
                        route = "waiter/sesiune/{sessionId}/comanda?masa={tableCode}" +
                            "&val={waveNumber}&rezolva={resolveItemId}",
                        arguments = listOf(
                            navArgument("sessionId") { type = NavType.StringType },
                            navArgument("tableCode") {
                                type = NavType.StringType
                                defaultValue = ""
                            },
                            navArgument("waveNumber") {
                                type = NavType.StringType
                                defaultValue = "1"
                            },
                            navArgument("resolveItemId") {
                                type = NavType.StringType
                                defaultValue = ""
                            },
                        ),
                    ) { ComandaContent(it, nav) }
                    // This route has the extra "/comanda" path segment, so it never collides with
                    // the route above. Here `sessionId` is an optional query argument that
                    // defaults to "", whereas the "waiter/sesiune" routes require it as a path
                    // segment.
                    composable(
                        route = "waiter/masa/{tableId}/comanda" +
                            "?versiune={assignmentVersion}&masa={tableCode}&sesiune={sessionId}",
                        arguments = listOf(
                            navArgument("tableId") { type = NavType.StringType },
                            navArgument("assignmentVersion") {
                                type = NavType.StringType
                                defaultValue = "0"
                            },
                            navArgument("tableCode") {
                                type = NavType.StringType
                                defaultValue = ""
                            },
                            navArgument("sessionId") {
                                type = NavType.StringType
                                defaultValue = ""
                            },
                        ),
                    ) { MasaContent(it, nav) }
                    // The bill route needs `sessionId` in the path. Its table code is optional and
                    // defaults to "".
                    composable(
                        route = "waiter/sesiune/{sessionId}/nota?masa={tableCode}",
                        arguments = listOf(
                            navArgument("sessionId") { type = NavType.StringType },
                            navArgument("tableCode") {
                                type = NavType.StringType
                                defaultValue = ""
                            },
                        ),
                    ) {
                        NotaContent(it, nav, activity)
                    }
                    // Unlike its sibling routes, the payment route takes its arguments
                    // positionally. `noteId` comes from the "nota" query and defaults to "" when
                    // it is missing.
                    composable(
                        route = "waiter/sesiune/{sessionId}/plata?nota={noteId}",
                        arguments = listOf(
                            navArgument("sessionId") { type = NavType.StringType },
                            navArgument("noteId") {
                                type = NavType.StringType
                                defaultValue = ""
                            },
                        ),
                    ) {
                        PlataRouteContent(it, nav, logoutViewModel, toLogin)
                    }
                    // The "waiter/cont" route takes no arguments. Its callbacks are passed
                    // positionally, in a different order from the payment route.
                    composable("waiter/cont") {
                        ContRouteContent(it, logoutViewModel, toLogin, nav)
                    }
                    // This is a separate route from "waiter/masa/{tableId}". It accepts only the
                    // optional version query, which defaults to "0".
                    composable(
                        route = "waiter/table/{tableId}?versiune={assignmentVersion}",
                        arguments = listOf(
                            navArgument("tableId") { type = NavType.StringType },
                            navArgument("assignmentVersion") {
                                type = NavType.StringType
                                defaultValue = "0"
                            },
                        ),
                    ) {
                        // Table sessions, the table route and the bill route are the waiter
                        // destinations that also receive `activity`.
                        TableSessionContent(it, activity = activity,
                            nav = nav,
                            logoutViewModel = logoutViewModel,
                            toLogin = toLogin,
                            currentZone = currentZone,
                            shellDelegate = shellState)
                    }
                }
            }
        }
    }
}
