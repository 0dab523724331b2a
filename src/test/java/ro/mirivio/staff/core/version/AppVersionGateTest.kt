/*
 * Drives AppVersionGate through the app's own NetworkModule Retrofit chain, with a single OkHttp
 * interceptor standing where the server would be. Each check sets the reply JSON, calls
 * gate.check() and polls the state flow until a new state object appears. The tests then read the
 * banner, channel, download, blocked and unconfigured flags from that state. One test also
 * dismisses the banner between checks to see when it comes back.
 */
package ro.mirivio.staff.core.version

import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ro.mirivio.staff.core.network.NetworkModule

class AppVersionGateTest {
    /**
     * Shared by the test thread and the interceptor; when it is empty the interceptor replies 500,
     * otherwise 200 with this JSON as the body.
     */
    private var body = ""

    /** The gate over the app's own Retrofit setup; the last interceptor answers instead of a server. */
    private val gate = AppVersionGate(
        NetworkModule.apiService(
            NetworkModule.retrofit(
                OkHttpClient.Builder().addInterceptor { chain ->
                    Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(if (body.isEmpty()) 500 else 200).message("x")
                        .body(body.toResponseBody()).build()
                }.build(),
                NetworkModule.json(),
            ),
        ),
    )

    private fun check(json: String): AppVersionState {
        body = json
        val before = gate.state.value
        gate.check()
        // check() runs on the gate's own scope; a failed request leaves the state as it was.
        val until = System.currentTimeMillis() + 5_000
        // Polls every 10 ms for up to 5 s on reference identity, so any newly emitted state ends
        // the wait; a failed request emits nothing and the loop simply times out and returns the
        // old state.
        while (gate.state.value === before && System.currentTimeMillis() < until) Thread.sleep(10)
        return gate.state.value
    }

    @Test
    fun bannerShowsForANewVersionUntilDismissedAndAgainForANewerOne() {
        assertTrue(check("""{"data":{"status":"update_available","current_version":"1.2","download_url":"https://d/x.apk","channel":"test"}}""").showBanner)
        assertTrue(gate.state.value.testChannel && gate.state.value.canDownload)
        gate.dismissBanner()
        assertFalse(gate.state.value.showBanner)
        // The same version 1.2 after dismissal keeps the banner hidden; 1.3 is newer and shows it
        // again.
        assertFalse(check("""{"data":{"status":"update_available","current_version":"1.2"}}""").showBanner)
        assertTrue(check("""{"data":{"status":"update_available","current_version":"1.3"}}""").showBanner)
    }

    @Test
    fun blockedUnconfiguredAndFailedChecks() {
        assertTrue(check("""{"data":{"status":"blocked","current_version":"2.0"}}""").isBlocked)
        body = ""
        gate.check()
        // A 500 is expected to change nothing, so there is nothing to poll for; a fixed 300 ms
        // sleep gives the request time before checking that the earlier blocked state survived.
        Thread.sleep(300)
        assertTrue(gate.state.value.isBlocked)
        // A status the gate does not know maps to Ok and is flagged unconfigured.
        val open = check("""{"data":{"status":"something_new"}}""")
        assertEquals(AppVersionStatus.Ok, open.status)
        assertTrue(open.unconfigured)
    }
}
