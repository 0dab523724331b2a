/*
 * Tests LoginViewModel against StubBackend through the real AuthRepository, AccountStore and
 * AccountSwitch, on Robolectric's application context. The ApiService proxy throws on any call, so
 * every login here must go through FederatedLogin. Synchronous checks cover input validation and a
 * repeated tap. loginAs idles the main looper until loading ends or a destination is set.
 */
package ro.mirivio.staff.features.login

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.emptyFlow
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ro.mirivio.staff.core.auth.AccountStore
import ro.mirivio.staff.core.auth.AuthRepository
import ro.mirivio.staff.core.auth.FederatedLogin
import ro.mirivio.staff.core.auth.SessionEvents
import ro.mirivio.staff.core.gateway.PushGateway
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.network.NetworkModule
import ro.mirivio.staff.core.realtime.RealtimeClient
import ro.mirivio.staff.core.session.AccountSwitch
import ro.mirivio.staff.stubs.StubBackend

@RunWith(AndroidJUnit4::class)
class LoginViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val json = NetworkModule.json()
    /**
     * A separate preferences file holds the saved accounts; nothing here clears it between tests.
     */
    private val accounts = AccountStore(context.getSharedPreferences("accounts-test", Context.MODE_PRIVATE), json)
    private val stub = StubBackend.start()

    @After
    fun stop() = stub.shutdown()

    private fun model(): LoginViewModel {
        val switch = AccountSwitch(accounts, emptySet(), RealtimeClient(accounts), SessionEvents())
        // Login goes through FederatedLogin only; the shared API is not called on this path.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ApiService::class.java)) { _, m, _ ->
            error("unexpected call ${m.name}")
        } as ApiService
        val push = object : PushGateway {
            override suspend fun register() = Unit
            override val refreshSignals = emptyFlow<Unit>()
            override suspend fun unregister() = Unit
        }
        return LoginViewModel(AuthRepository(api, accounts, FederatedLogin(json) { "test" }, switch), push, accounts, switch)
    }

    @Test
    fun blankEmailOrPasswordIsRefusedWithItsMessage() {
        val vm = model()
        vm.onEmail("ana@x.ro")
        // A password made only of spaces counts as blank.
        vm.onPassword("   ")
        vm.login()
        assertEquals("Completează emailul și parola.", vm.ui.value.error)
        assertFalse(vm.ui.value.loading)
        // Typing clears the message.
        vm.onPassword("secret")
        assertNull(vm.ui.value.error)
    }

    @Test
    fun aSecondTapWhileLoggingInIsIgnored() {
        val vm = model()
        vm.onEmail("ana@x.ro")
        vm.onPassword("secret")
        vm.login()
        // loading stays true while the first login is pending, which is what makes the second call
        // return without validating.
        assertTrue(vm.ui.value.loading)
        // Were the second tap handled, the blank password would be refused with a message.
        vm.onPassword("")
        vm.login()
        assertTrue(vm.ui.value.loading)
        assertNull(vm.ui.value.error)
    }

    private fun loginAs(email: String, password: String): String? {
        val vm = model()
        // The email is padded with spaces, so a passing login shows the input is trimmed before
        // use.
        vm.onEmail(" $email ")
        vm.onPassword(password)
        vm.login()
        val until = System.currentTimeMillis() + 5_000
        // Polls in 10 ms steps for up to 5 seconds, idling the main looper each time so posted
        // work runs; it stops once loading ends or goTo is set.
        while (vm.ui.value.loading && vm.ui.value.goTo == null && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Fails if the login ended in an error; goTo stays null if the wait ran out.
        assertNull(vm.ui.value.error)
        return vm.ui.value.goTo
    }

    @Test
    fun successGoesToTheDefaultZoneOfTheAccountOrToNoZones() {
        // A kitchen account lands on its kitchen tab; an account with no zones lands on the
        // no-zones route for its role.
        assertEquals("tab/kitchen", loginAs("kitchen@bistro-alfa.test", "kitchen123"))
        assertEquals("no-zones/accountant", loginAs("accounts@bistro-alfa.test", "accounts123"))
    }
}
