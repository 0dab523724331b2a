/*
 * Runs AuthInterceptor inside a real OkHttp chain whose last interceptor records each request and
 * answers with a chosen status. The tests check the rewrite onto the active account's base, the
 * auth headers, and what a 401 does to the accounts and the expiry event. SessionEvents' expired
 * flow is collected into a list on a scope that is cancelled after each test.
 */
package ro.mirivio.staff.core.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.mirivio.staff.core.auth.AccountStore
import ro.mirivio.staff.core.auth.SessionEvents
import ro.mirivio.staff.core.auth.StaffAccount

@RunWith(RobolectricTestRunner::class)
class AuthInterceptorTest {
    private val default = "https://default.example/api/v1/"
    private val accounts = AccountStore(
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("auth_test", Context.MODE_PRIVATE),
        Json,
    )
    private val events = SessionEvents()
    private val expired = mutableListOf<Unit>()
    /**
     * Unconfined starts the collector at once on the constructing thread, so it is already
     * listening before the first request is made.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined).also { s -> s.launch { events.expired.collect { expired += it } } }
    private val seen = mutableListOf<Request>()
    /**
     * Status the fake server returns; the 401 test sets it before its requests.
     */
    private var status = 200

    /** The interceptor runs inside a real OkHttp chain; the last interceptor answers instead of a server. */
    private val client = OkHttpClient.Builder()
        .addInterceptor(AuthInterceptor(accounts, events, default))
        .addInterceptor { chain ->
            seen += chain.request()
            // Every answer carries an empty JSON body, which get closes without reading.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(status).message("x").body("{}".toResponseBody()).build()
        }
        .build()

    /**
     * Runs the call synchronously and closes the response; the test reads only what seen captured.
     */
    private fun get(url: String) = client.newCall(Request.Builder().url(url).build()).execute().close()

    @After fun tearDown() = scope.cancel()

    @Test
    fun defaultBackendRequestsGoToTheActiveAccountWithItsToken() {
        // The active account lives on a different base from the default. A request to the default
        // base is moved onto the account's base with its path and query kept, and it gains a
        // Bearer token and the restaurant id header. A request to an unrelated host passes through
        // with its URL unchanged.
        accounts.add(StaffAccount("12@https://other.example/api/v1/", "https://other.example/api/v1/", "tok", "waiter", emptyList(), restaurantId = 12))
        accounts.setActive("12@https://other.example/api/v1/")

        get(default + "orders?page=2")
        get("https://elsewhere.example/x")

        assertEquals("https://other.example/api/v1/orders?page=2", seen[0].url.toString())
        assertEquals("Bearer tok", seen[0].header("Authorization"))
        assertEquals("12", seen[0].header("X-Restaurant-Id"))
        assertEquals("https://elsewhere.example/x", seen[1].url.toString())
    }

    @Test
    fun unauthorizedDropsTheTokenAccountsAndSignalsExpiryOnce() {
        // Accounts 1 and 2 share token "bad" and 3 has "good"; the active account is 1.
        accounts.add(StaffAccount("1@$default", default, "bad", "waiter", emptyList()))
        accounts.add(StaffAccount("2@$default", default, "bad", "waiter", emptyList()))
        accounts.add(StaffAccount("3@$default", default, "good", "waiter", emptyList()))
        accounts.setActive("1@$default")
        status = 401

        get(default + "me")
        get(default + "me")

        // The first 401 removes both accounts holding the active token and clears the active
        // account, leaving only 3. The second request then carries no Authorization header, and
        // the expiry event has still fired just once.
        assertEquals(listOf("3@$default"), accounts.accounts.map { it.id })
        assertNull(accounts.active)
        assertEquals(1, expired.size)
        assertNull(seen[1].header("Authorization"))
    }
}
