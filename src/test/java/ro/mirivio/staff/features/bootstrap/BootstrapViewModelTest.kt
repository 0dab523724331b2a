/*
 * Checks where the app starts, running BootstrapViewModel over the real session gateway, auth
 * repository and network stack against a stub backend. Account and last-route stores use
 * Robolectric shared preferences. Logging in through `auth` stores the account that the view model
 * then reads. `settle` waits until the view model leaves Loading, and `start` builds a fresh view
 * model each time, so one test can call it again after changing state.
 */
package ro.mirivio.staff.features.bootstrap

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ro.mirivio.staff.core.auth.AccountStore
import ro.mirivio.staff.core.auth.AuthRepository
import ro.mirivio.staff.core.auth.FederatedLogin
import ro.mirivio.staff.core.auth.SessionEvents
import ro.mirivio.staff.core.gateway.RetrofitSessionGateway
import ro.mirivio.staff.core.network.NetworkModule
import ro.mirivio.staff.core.realtime.RealtimeClient
import ro.mirivio.staff.core.session.AccountSwitch
import ro.mirivio.staff.core.session.LastRouteStore
import ro.mirivio.staff.navigation.Zone
import ro.mirivio.staff.stubs.StubBackend

/** The start decision, through the session gateway and the network stack against the stand-in backend. */
@RunWith(AndroidJUnit4::class)
class BootstrapViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val json = NetworkModule.json()
    /**
     * Uses a shared-preferences file of its own, named for tests.
     */
    private val accounts = AccountStore(context.getSharedPreferences("accounts-test", Context.MODE_PRIVATE), json)
    private val lastRoute = LastRouteStore(context)
    /**
     * JUnit builds a new instance for each test, so each test starts its own backend and `stop`
     * shuts it down afterwards.
     */
    private val stub = StubBackend.start()
    /**
     * Builds the auth stack the way the app does: the auth interceptor reads the same account
     * store that login writes to.
     */
    private val auth = run {
        val events = SessionEvents()
        val api = NetworkModule.apiService(
            NetworkModule.retrofit(NetworkModule.okHttp(NetworkModule.authInterceptor(accounts, events)), json),
        )
        val switch = AccountSwitch(accounts, setOf(lastRoute), RealtimeClient(accounts), events)
        AuthRepository(api, accounts, FederatedLogin(json) { "test" }, switch)
    }

    @After
    fun stop() = stub.shutdown()

    /**
     * Polls every 10 ms for up to 5 s and idles the main looper each time so work posted there
     * runs. After the deadline it returns whatever state it has, so a view model stuck in Loading
     * shows up as a failed assertion.
     */
    private fun settle(vm: BootstrapViewModel): BootstrapState {
        val until = System.currentTimeMillis() + 5_000
        while (vm.ui.value == BootstrapState.Loading && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return vm.ui.value
    }

    private fun start() = settle(BootstrapViewModel(RetrofitSessionGateway(auth), lastRoute))

    @Test
    fun withoutTokenGoesToLogin() {
        // With no login there is no stored account, so the start goes to login.
        assertEquals(BootstrapState.Unauthenticated, start())
    }

    @Test
    fun lastOpenTableReturnsToTheWaiterZoneOtherwiseTheDefaultZone() {
        // Logs in as the owner account; getOrThrow fails the test if the login fails.
        runBlocking { auth.login("owner@bistro-alfa.test", "owner123").getOrThrow() }
        // With no open table saved, the owner lands on the owner zone.
        assertEquals(Zone.OWNER.graphRoute, (start() as BootstrapState.Authenticated).route)

        // Saving an open table with the current time makes the next start return to the waiter
        // zone.
        lastRoute.saveOpenTable("1", "s-1", System.currentTimeMillis())
        assertEquals(Zone.WAITER.graphRoute, (start() as BootstrapState.Authenticated).route)
    }

    @Test
    fun noZoneForTheAbilitiesGoesToNoZonesWithTheRole() {
        // This account's abilities match no zone.
        runBlocking { auth.login("accounts@bistro-alfa.test", "accounts123").getOrThrow() }
        // The state carries the role name so the screen can show it.
        assertEquals(BootstrapState.NoZones("accountant"), start())
    }
}
