package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ro.mirivio.staff.MainActivity
import ro.mirivio.staff.stubs.StubBackend

/** The waiter's floor and table jobs (ospatar), run from MainActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h960dp")
class OspatarJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.shutdown()

    private fun shows(text: String) =
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String) = compose.waitUntil(10_000) { shows(text) }

    private fun tap(text: String) {
        waitFor(text)
        compose.onAllNodesWithText(text)[0].performClick()
    }

    /** Signs the seeded waiter in by PIN and joins the shift on WaiterScreen; the next start shows the ospatar floor. */
    private fun inShift() {
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        ActivityScenario.launch(MainActivity::class.java).use {
            tap("Bistro Alfa")
            "4444".forEach { d -> tap(d.toString()) }
            tap("Intră ca Ospătar")
            waitFor("Ai intrat în tură.")
        }
    }

    @Test
    fun floorShowsMyTablesThenAllTablesByZone() {
        inShift()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Mesele mele")
            waitFor("T1")
            assertFalse(shows("E1"))
            assertFalse(shows("Fără rețea"))
            tap("Toate mesele")
            waitFor("T2")
            tap("Terasă")
            waitFor("E1")
            compose.waitUntil(10_000) { !shows("T2") }
        }
    }
}
