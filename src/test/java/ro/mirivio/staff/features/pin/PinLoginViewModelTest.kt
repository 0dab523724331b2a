/*
 * Tests how PinLoginViewModel handles typed digits and how it reads lock errors. model wires the
 * view model to a real AccountStore on test preferences and to an ApiService proxy. The checks
 * look at the ui state right after each input.
 */
package ro.mirivio.staff.features.pin

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ro.mirivio.staff.core.auth.AccountStore
import ro.mirivio.staff.core.auth.AuthRepository
import ro.mirivio.staff.core.auth.FederatedLogin
import ro.mirivio.staff.core.auth.HumanReadableError
import ro.mirivio.staff.core.auth.SessionEvents
import ro.mirivio.staff.core.network.ApiErrorDetail
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.network.NetworkModule
import ro.mirivio.staff.core.realtime.RealtimeClient
import ro.mirivio.staff.core.session.AccountSwitch

@RunWith(AndroidJUnit4::class)
class PinLoginViewModelTest {
    private fun model(): PinLoginViewModel {
        val context: Context = ApplicationProvider.getApplicationContext()
        val json = NetworkModule.json()
        val accounts = AccountStore(context.getSharedPreferences("accounts-test", Context.MODE_PRIVATE), json)
        val switch = AccountSwitch(accounts, emptySet(), RealtimeClient(accounts), SessionEvents())
        // Every ApiService method throws, with the called method's name in the message.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ApiService::class.java)) { _, m, _ ->
            error("unexpected call ${m.name}")
        } as ApiService
        return PinLoginViewModel(AuthRepository(api, accounts, FederatedLogin(json) { "test" }, switch))
    }

    @Test
    fun theFourthDigitSubmitsAndInputWaitsForTheAnswer() {
        val vm = model()
        // Two restaurants: none is chosen, so a full PIN is kept and nothing is sent.
        "12345".forEach(vm::digit)
        // With no restaurant chosen, the PIN stops at four digits and nothing is submitted.
        assertEquals("1234", vm.ui.value.pin)
        assertFalse(vm.ui.value.loading)

        vm.clearTenant()
        vm.chooseTenant("bistro-alfa")
        "123".forEach(vm::digit)
        vm.digit('x')
        // A non-digit character is ignored.
        assertEquals("123", vm.ui.value.pin)
        vm.digit('4')
        // The fourth digit submits at once.
        assertTrue(vm.ui.value.loading)
        vm.digit('5')
        vm.backspace()
        // While loading, neither the extra digit nor backspace changes the PIN.
        assertEquals("1234", vm.ui.value.pin)
    }

    @Test
    fun onlyALockErrorGivesACountdown() {
        // lock puts the ApiErrorDetail inside a HumanReadableError that is the cause of a
        // RuntimeException, so each case checks that retryAfterOf finds it there.
        fun lock(code: String, fields: Map<String, List<String>>? = null) =
            PinLoginViewModel.retryAfterOf(
                RuntimeException(HumanReadableError("x", detail = ApiErrorDetail(code, "x", fields))),
            )
        // A pin_locked retry_after of 872 comes back as 872 seconds.
        assertEquals(872, lock("pin_locked", mapOf("retry_after" to listOf("872"))))
        // too_many_requests still counts as a lock, and an unreadable value gives UNKNOWN_LOCK.
        assertEquals(PinLoginViewModel.UNKNOWN_LOCK, lock("too_many_requests", mapOf("retry_after" to listOf("soon"))))
        // Other codes, and exceptions without an error detail, give no countdown.
        assertNull(lock("pin_invalid"))
        assertNull(PinLoginViewModel.retryAfterOf(IllegalStateException("offline")))
    }
}
