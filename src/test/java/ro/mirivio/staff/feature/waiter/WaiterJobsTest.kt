/*
 * Runs the classic waiter interface end to end under Robolectric on a 480×960 dp screen.
 * MainActivity talks to a StubBackend, and some tests also send FCM messages to StaffFcmService
 * through FcmStandIn. The helpers shows, waitFor and tap find nodes by substring text and wait up
 * to 30 s. launchInShift signs in and joins the shift, openTableTwo opens T2, and orderAndSend
 * sends one soup as the first wave. Each test builds on these helpers. Outcomes are checked both
 * on screen and in the backend's recorded state, and the backend's unreachable and
 * fiscalPrinterDown switches drive the failure paths.
 */
package ro.mirivio.staff.feature.waiter

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import android.app.NotificationManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ro.mirivio.staff.MainActivity
import ro.mirivio.staff.core.push.StaffFcmService
import ro.mirivio.staff.stubs.FcmStandIn
import ro.mirivio.staff.stubs.StubBackend

/** The waiter's shift, floor, table, order and bill jobs, run from MainActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h960dp")
class WaiterJobsTest {
    /**
     * Empty rule: it creates no activity itself, so each test launches MainActivity through
     * ActivityScenario and the rule only queries and waits on whatever is composed.
     */
    @get:Rule val compose = createEmptyComposeRule()
    // The classic waiter interface: WaiterScreen and the table session stay the zone's screens once in a shift.
    private val backend = StubBackend.start().also { it.waiter.waiterUi = "classic" }

    /**
     * JUnit makes a new instance per test, so each test gets its own StubBackend, and it is shut
     * down here.
     */
    @After fun stop() = backend.shutdown()

    /**
     * Substring match, so a label followed by changing text, such as the send button with its
     * count, is found by its start.
     */
    private fun shows(text: String) =
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String) = compose.waitUntil(30_000) { shows(text) }

    /**
     * Waits first so the tap never fails only because the node has not been composed yet; when
     * several nodes contain the text, the first one is clicked.
     */
    private fun tap(text: String) {
        waitFor(text)
        compose.onAllNodesWithText(text, substring = true).onFirst().performClick()
    }

    /** Signs the seeded waiter in by PIN and joins the location's shift as a waiter. */
    private fun launchInShift(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also {
        // Picks the location, then enters the PIN digit by digit on the keypad.
        tap("Bistro Alfa")
        "4444".forEach { d -> tap(d.toString()) }
        tap("Intră ca Ospătar")
        // The shift status label only appears once the shift has been joined.
        waitFor("Ospătar · În tură")
    }

    /** Opens the free table T2 from the floor, as its tile's button does. */
    private fun openTableTwo() {
        waitFor("T2")
        // The first open button is clicked; the wait on the T2 content description below is what
        // confirms that this button belonged to T2.
        compose.onAllNodesWithText("Deschide").onFirst().performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("Masa T2", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Adds one soup from the catalogue and sends the wave. */
    private fun orderAndSend() {
        tap("Ciorbe")
        waitFor("Ciorbă de perișoare")
        compose.onAllNodesWithText("Ciorbă de perișoare", substring = true).onFirst().performScrollTo().performClick()
        tap("Adaugă în comandă")
        waitFor("Trimite comanda (1")
        tap("Trimite comanda (1")
        // A tap within two seconds of the draft's first showing asks to confirm (dialog buttons are upper case).
        if (shows("Trimiți comanda acum?")) tap("TRIMITE")
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("Valul 1", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // The UI showing wave 1 is not enough: the backend must also hold a placed order in a
        // session with a line for product 6.
        compose.waitUntil(30_000) { backend.state.orders.any { it.session != null && it.lines.any { l -> l.product == 6L } && it.status == "placed" } }
    }

    @Test
    fun joinsAShiftTakesABreakResumesAndLeaves() {
        launchInShift().use {
            tap("Pauză")
            waitFor("Ospătar · În pauză")
            waitFor("În pauză")
            tap("Reia")
            waitFor("Ospătar · În tură")
            tap("Ieși din tură")
            waitFor("Ture")
            // Reaching the shift list alone is not enough; this waits up to 5 s for the
            // leave-shift button to disappear.
            compose.waitUntil(5_000) { !shows("Ieși din tură") }
        }
    }

    @Test
    fun theFloorShowsMyTablesByAreaAndMarksThemStaleWhenTheBackendIsUnreachable() {
        // Shadow of the system NotificationManager, used to count the notifications posted.
        val notifications = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()
            .getSystemService(NotificationManager::class.java))
        // FCM data payload of the table-ready type, naming table 2.
        val tableReady = mapOf("tip" to "masa_gata", "masa_id" to "2")
        launchInShift().use {
            waitFor("T1"); waitFor("E1"); waitFor("Interior"); waitFor("Terasă")
            openTableTwo()
            FcmStandIn.deliver(StaffFcmService::class.java, tableReady) // the table screen shows it itself
            // While T2 is open, the message must not become a system notification.
            assertTrue(notifications.allNotifications.isEmpty())
            // From here every backend call fails, so the floor shown after going back must fall
            // back to its last snapshot and show the offline banner.
            backend.unreachable = true
            compose.onNode(hasContentDescription("Înapoi la lista de mese")).performClick()
            waitFor("Ești offline. Este afișat ultimul snapshot disponibil.")
            waitFor("E1")
            FcmStandIn.deliver(StaffFcmService::class.java, tableReady) // left the table: a notification again
            // Exactly one notification, the one from the second delivery made after leaving the
            // table.
            assertEquals(1, notifications.allNotifications.size)
            backend.unreachable = false
        }
    }

    @Test
    fun opensATableAndReopensItAfterARestart() {
        // The first scenario is closed once T2 is open; the fresh launch below must land straight
        // on the T2 table screen, with no sign-in taps in between.
        launchInShift().use { openTableTwo() }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("Masa T2", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun sendsAWaveAndCancelsIt() {
        launchInShift().use {
            openTableTwo()
            orderAndSend()
            // Clicks the wave 1 entry to reach its card and its cancel button.
            compose.onNode(hasContentDescription("Valul 1", substring = true)).performClick()
            // The wave card's cancel button is enabled once the send has settled.
            val cancel = hasText("Anulează") and isEnabled()
            compose.waitUntil(30_000) { compose.onAllNodes(cancel).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(cancel).onFirst().performClick()
            // Confirms the cancel dialog; the backend order for the wave must then turn cancelled.
            tap("ANULEAZĂ VALUL")
            compose.waitUntil(30_000) { backend.state.orders.any { it.session != null && it.lines.any { l -> l.product == 6L } && it.status == "cancelled" } }
        }
    }

    @Test
    fun paysTheBillAfterAFailedFiscalReceiptAndClosesTheTable() {
        launchInShift().use {
            openTableTwo()
            orderAndSend()
            // Matches either the content description or the text, whichever form the bill button
            // takes here.
            compose.onAllNodes(hasContentDescription("Nota de plată") or hasText("Nota de plată")).onFirst().performClick()
            waitFor("Nota mesei")
            // The fiscal failure is on only for the cash payment, so the payment goes through but
            // no receipt is issued; it is switched off again before the retry.
            backend.fiscalPrinterDown = true
            tap("Cash")
            tap("CONFIRMĂ")
            waitFor("Bonul fiscal nu s-a emis.")
            backend.fiscalPrinterDown = false
            tap("Reîncearcă bonul")
            // Substring match on the paid line, which appears only after the retried receipt has
            // gone through.
            waitFor("Achitat 22")
            tap("Închide masa")
            // Closing is checked on the backend: table 2 must have a closed session and none still
            // open.
            compose.waitUntil(30_000) { backend.state.sessions.any { it.table == 2L && it.status == "closed" } }
            assertEquals(false, backend.state.sessions.any { it.table == 2L && it.status == "open" })
        }
    }
}
