package ro.mirivio.staff

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.MutableStateFlow
import ro.mirivio.staff.core.auth.AccountStore
import ro.mirivio.staff.core.auth.AuthRepository
import ro.mirivio.staff.core.auth.SessionEvents
import ro.mirivio.staff.core.calls.AppVisible
import ro.mirivio.staff.core.calls.CallerInApp
import ro.mirivio.staff.core.calls.CallerPeek
import ro.mirivio.staff.core.calls.CallerPermissionGate
import ro.mirivio.staff.core.calls.IncomingCallHandoff
import ro.mirivio.staff.core.printing.BatteryExemptionGate
import ro.mirivio.staff.core.printing.PrintServiceSupervisor
import ro.mirivio.staff.core.printing.Printer
import ro.mirivio.staff.core.push.AppForeground
import ro.mirivio.staff.core.push.NotificationPermissionGate
import ro.mirivio.staff.core.session.LastRouteStore
import ro.mirivio.staff.core.session.LogoutViewModel
import ro.mirivio.staff.core.session.ShellViewModel
import ro.mirivio.staff.core.ui.theme.BrandTheme
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.OspatarSkins
import ro.mirivio.staff.core.ui.theme.densityForCurrentWindow
import ro.mirivio.staff.core.version.AppVersionGate
import ro.mirivio.staff.navigation.Zone
import javax.inject.Inject

/**
 * The single activity. All chrome is Compose, driven by [ShellViewModel] + the current [Zone] off the nav back stack.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var accounts: AccountStore
    @Inject lateinit var auth: AuthRepository
    @Inject lateinit var lastRoute: LastRouteStore
    @Inject lateinit var printService: PrintServiceSupervisor
    @Inject lateinit var printer: Printer
    @Inject lateinit var versionGate: AppVersionGate
    @Inject lateinit var sessionEvents: SessionEvents
    @Inject lateinit var callHandoff: IncomingCallHandoff
    @Inject lateinit var callerInApp: CallerInApp

    // A pending notification deep link (from the launch intent or a new intent), acted on by the NavHost.
    internal val deepLink = MutableStateFlow<String?>(null)

    override fun onStart() {
        super.onStart()
        AppVisible.started = true
        // Runs on every start, not just the first launch, so returning from the background checks
        // the version again.
        versionGate.check()
    }

    override fun onStop() {
        // Marks the app hidden and clears the visible screen before the stop completes.
        AppVisible.started = false
        AppForeground.visibleScreen = null
        super.onStop()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps the activity's intent pointing at the latest delivery, so the extras removed below
        // are removed from the intent it holds.
        setIntent(intent)
        readDeepLink(intent)
    }

    // Reads a notification-tap deep link out of the intent. Two shapes:
    //  - a route string ([EXTRA_DEEP_LINK]); or
    //  - an incoming call ([EXTRA_CALL_CUSTOMER_ID] and/or [EXTRA_CALL_PHONE]), offered to the [IncomingCallHandoff].
    // The call extras are removed after reading so the same call is not offered again from the same intent.
    private fun readDeepLink(intent: Intent?) {
        intent ?: return
        intent.getStringExtra(EXTRA_DEEP_LINK)?.let {
            deepLink.value = it
            intent.removeExtra(EXTRA_DEEP_LINK)
        }

        // A missing extra reads as -1, and any id of 0 or below is treated as absent, so only a
        // positive id reaches the handoff.
        val customerId = intent.getLongExtra(EXTRA_CALL_CUSTOMER_ID, -1L).takeIf { it > 0 }
        val phone = intent.getStringExtra(EXTRA_CALL_PHONE)
        if (customerId != null || phone != null) {
            // A peek is built only when a title is present; missing lines become an empty list
            // rather than null.
            val peek = intent.getStringExtra(EXTRA_CALL_PEEK_TITLE)?.let {
                CallerPeek(title = it, lines = intent.getStringArrayExtra(EXTRA_CALL_PEEK_LINES)?.toList().orEmpty())
            }
            callHandoff.offer(IncomingCallHandoff.Pending(customerId = customerId, phone = phone, peek = peek))
            intent.removeExtra(EXTRA_CALL_CUSTOMER_ID)
            intent.removeExtra(EXTRA_CALL_PHONE)
            intent.removeExtra(EXTRA_CALL_PEEK_TITLE)
            intent.removeExtra(EXTRA_CALL_PEEK_LINES)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Capture any cold-start notification tap before the first composition reads [deepLink].
        readDeepLink(intent)
        // Syncs the print spooler before the theme and content are set up.
        printService.sync()
        // Apply the active account's brand before setTheme so the theme resolves for this session.
        BrandTheme.apply(accounts.active?.brand)
        setTheme(R.style.Theme_StaffApp)
        // Expose the window-size density as a CompositionLocal for the whole shell.
        setContent {
            val density = densityForCurrentWindow()
            CompositionLocalProvider(LocalPpbDensity provides density) {
                OnCreateThemeContent(this, start = "bootstrap")()
            }
        }
    }

    @Composable
    internal fun StaffNavHost(initialRoute: String) {
        val navController = rememberNavController()
        val logout: LogoutViewModel = hiltViewModel()
        val shell: ShellViewModel = hiltViewModel()
        val shellState = shell.ui.collectAsStateWithLifecycle()
        val ui by shellState

        // Session expired → back to login with an empty back stack.
        LaunchedEffect(Unit) {
            sessionEvents.expired.collect(LoginNavCollector(this@MainActivity, navController))
        }
        // Active account switched → the new account's bootstrap with an empty back stack.
        LaunchedEffect(Unit) {
            sessionEvents.accountSwitched.collect(BootstrapNavCollector(this@MainActivity, navController))
        }

        // Keyed on the controller, so the same lambda is kept across recompositions.
        val onLogout = remember(navController) {
            { navController.navigate("login") { popUpTo(0) { inclusive = true } } }
        }
        val onNavigate: (String) -> Unit = remember(navController, shell) {
            { route ->
                shell.refresh()
                // Re-assert the print spooler for the new destination.
                printService.sync()
                // Every shell navigation also clears the stack, so the new route becomes the only
                // entry.
                navController.navigate(route) { popUpTo(0) { inclusive = true } }
            }
        }

        val backEntry by navController.currentBackStackEntryAsState()
        // The zone is found from the parent graph's route, so any destination nested in a zone
        // graph maps to that zone and every other destination maps to null.
        val currentZone: Zone? = backEntry?.destination?.parent?.route?.let { parent ->
            Zone.entries.find { it.graphRoute == parent }
        }

        NotificationPermissionGate(currentZone?.route.orEmpty())
        CallerPermissionGate(currentZone?.route.orEmpty())
        val printerSpoolerState by printer.state.collectAsStateWithLifecycle()
        BatteryExemptionGate(
            kitchenDisplayActive = currentZone != null && Zone.KITCHEN in ui.zones,
            printerConfigured = printerSpoolerState.configured,
        )

        // Acts on a pending notification deep link once a zone is showing.
        val pendingDeepLink = deepLink.collectAsStateWithLifecycle()
        // Keyed on the link, the zone and the zone list, so a link that arrives during bootstrap
        // or login waits here and is acted on once a zone graph is showing.
        LaunchedEffect(pendingDeepLink.value, currentZone, ui.zones) {
            handleDeepLink(currentZone, this@MainActivity, pendingDeepLink, shellState, navController)
        }
        // A caller routed to the free wizard (CallerLookup's jump) opens the operator's zone.
        LaunchedEffect(Unit) {
            callerInApp.jumpRequests.collect { deepLink.value = Zone.OPERATOR.route }
        }

        Scaffold(
            containerColor = OspatarSkins.Staff.canvas,
            // Screens handle their own system-bar insets; the Scaffold adds none.
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ) { inner ->
            StaffNavHostContent(
                currentZone = currentZone,
                logoutViewModel = logout,
                toLogin = onLogout,
                activity = this@MainActivity,
                nav = navController,
                start = initialRoute,
                toZone = onNavigate,
                shellState = shellState,
            )(inner)
        }
    }

    companion object {
        // Key of a notification-tap deep link route read out of the launch intent.
        const val EXTRA_DEEP_LINK = "ppb_deep_link"

        // Incoming-call payload extras: the customer id and phone number, plus the peek title/lines.
        const val EXTRA_CALL_CUSTOMER_ID = "ppb_call_customer_id"
        const val EXTRA_CALL_PHONE = "ppb_call_phone"
        const val EXTRA_CALL_PEEK_TITLE = "ppb_call_peek_title"
        const val EXTRA_CALL_PEEK_LINES = "ppb_call_peek_lines"
    }
}
