/*
 * Drives the ospatar table screens under Robolectric against a StubBackend. Each test reaches the
 * floor through onFloor and places an order with orderAndSend. It then pays, splits the bill,
 * queues a send while offline, or hands cash over, and checks the backend's recorded tabs, pays,
 * closes, orders and sessions. Every wait goes through until or seenWithin. These advance the main
 * looper by 20 ms on each poll so that delayed work in the app runs. until also dumps the
 * semantics tree when a wait fails.
 */
package ro.mirivio.staff.feature.waiter.ospatar

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import android.os.Looper
import java.time.Duration
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.junit.Assert.assertTrue
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ro.mirivio.staff.MainActivity
import ro.mirivio.staff.stubs.StubBackend

/** The waiter's table jobs as the waiter runs them: MainActivity, PIN sign-in (4444), the shift, the ospatar table, the stand-in as server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h960dp")
class OspatarBillJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * A new backend for each test instance, shut down after each test.
     */
    private val backend = StubBackend.start()

    @After fun stop() = backend.shutdown()

    /**
     * Prints the unmerged semantics tree, so a failed wait shows what was on screen.
     */
    private fun dump() = println(compose.onRoot(useUnmergedTree = true).printToString())

    /** Robolectric's main-looper clock stands still; the app's delays need it to move. */
    private fun advance() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /**
     * Catches the timeout only to dump the tree, then rethrows it, so the test still fails.
     */
    private fun until(check: () -> Boolean) = try { compose.waitUntil(30_000) { advance(); check() } } catch (e: Throwable) { dump(); throw e }

    private fun see(text: String, substring: Boolean = true) =
        until { compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Unlike until, a timeout here returns false instead of throwing, and nothing is dumped; the
     * caller asserts on the result.
     */
    private fun seenWithin(text: String, ms: Long) = try {
        compose.waitUntil(ms) { advance(); compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }; true
    } catch (e: Throwable) { false }

    /**
     * Exact match by default, so a label such as "T1" does not hit longer texts that contain it;
     * callers pass true for labels with more text after them.
     */
    private fun tap(text: String, substring: Boolean = false) {
        see(text, substring); compose.onAllNodesWithText(text, substring = substring)[0].performClick()
    }

    /** Signs the seeded waiter in by PIN, joins the shift, and starts the app again on the ospatar floor. */
    private fun onFloor(): ActivityScenario<MainActivity> {
        // Marks the active network as internet-capable, so the app sees itself as online.
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // The first launch is closed once the shift is joined; the second launch must land on the
        // floor with no sign-in taps.
        ActivityScenario.launch(MainActivity::class.java).use {
            tap("Bistro Alfa")
            "4444".forEach { d -> tap(d.toString()) }
            tap("Intră ca Ospătar")
            // The floor replaces the waiter screen once the shift is joined; "Ai intrat în tură." shows only until then.
            see("Mesele mele")
        }
        return ActivityScenario.launch(MainActivity::class.java).also { see("Mesele mele") }
    }

    private fun orderAndSend(beforeSend: () -> Unit = {}) {
        tap("T1")
        // The button names wave 2 before sending, so T1 already has a wave, and after the send the
        // test expects wave 3.
        tap("Comandă nouă · Val 2")
        // The menu shows before the table's draft is read; a tap in between can be overwritten by that read, so look first.
        see("Ciorbă de perișoare")
        // About half a second of real sleep, with the looper advanced at each step, so the draft
        // read can land before the tap.
        repeat(25) { Thread.sleep(20); advance() }
        tap("Ciorbă de perișoare")
        // The line reaches the cart after the stand-in answers; that sometimes takes over 10 s here.
        assertTrue(seenWithin("Trimite", 30_000))
        // Waits until the backend's tab 1 draft holds the line, so the send acts on a stored
        // draft.
        until { backend.waiter.tabs["1"]?.draft?.isNotEmpty() == true }
        // Lets a test change the backend, for example make it unreachable, after the draft is
        // stored but before the send.
        beforeSend()
        // Substring match, because the send button's label carries more than this word.
        tap("Trimite", true)
        see("Comandă nouă")
    }

    @Test
    fun orderIsSentAsANewWaveThatTheTableShows() {
        onFloor().use {
            orderAndSend()
            see("Comandă nouă · Val 3")
            see("98,00 lei")
            // The backend must hold an order in session 1 with a line for product 6.
            assertTrue(backend.state.orders.any { it.session == "1" && it.lines.any { l -> l.product == 6L } })
        }
    }

    @Test
    fun accountShowsTheShiftTotalsAndTheOpenTables() {
        onFloor().use {
            tap("Cont")
            // The account tab must show the collected total, the cash-to-hand-over line and
            // sign-out.
            see("ÎNCASAT"); see("Cash de predat"); see("Deconectare")
        }
    }

    @Test
    fun cashPaymentIsRecordedThenTheTableIsClosedAndLeavesTheFloor() {
        onFloor().use {
            orderAndSend()
            tap("Nota")
            tap("Continuă la plată", true)
            tap("Încasează", true)
            // The backend must record the cash payment for session 1 before the table is closed.
            until { backend.waiter.pays.any { it.session == "1" && it.method == "cash" } }
            tap("Închide masa")
            see("Cash în buzunarul tău")
            // Once the cash prompt shows, the label appears more than once; the last match is
            // clicked, and the next wait checks that this closes session 1.
            compose.onAllNodesWithText("Închide masa").fetchSemanticsNodes().size.let { n ->
                compose.onAllNodesWithText("Închide masa")[n - 1].performClick()
            }
            until { backend.state.sessions.first { it.id == "1" }.status == "closed" }
            see("Mesele mele")
        }
    }

    @Test
    fun waveSentWhileTheServerIsUnreachableIsQueuedThenRecordedOnce() {
        onFloor().use {
            // The backend becomes unreachable only after the draft is stored, so the send has to
            // be queued on the device.
            orderAndSend { backend.unreachable = true }
            // Back to the floor, where the pending-send marker must show.
            compose.onAllNodesWithText("‹")[0].performClick()
            see("de trimis")
            backend.unreachable = false
            // With the backend reachable again, the manual send drains the queue.
            tap("Trimite acum")
            until { backend.state.orders.count { it.session == "1" && it.lines.any { l -> l.product == 6L } } == 1 }
            until { compose.onAllNodesWithText("de trimis", substring = true).fetchSemanticsNodes().isEmpty() }
            // Checked again after the pending marker clears, so a second send of the same wave
            // would show as a second order.
            assertTrue(backend.state.orders.count { it.session == "1" && it.lines.any { l -> l.product == 6L } } == 1)
        }
    }

    @Test
    fun billIsSplitIntoTwoNotesAndALineAssignedToOne() {
        onFloor().use {
            orderAndSend()
            tap("Nota")
            tap("Împarte nota")
            // The backend confirms the split: tab 1 has at least two notes.
            until { (backend.waiter.tabs["1"]?.notes?.size ?: 0) >= 2 }
            // The backend's note object is kept and its alloc is read at the end, so the
            // assignment must land on this same object.
            val first = backend.waiter.tabs["1"]!!.notes.first()
            see("Neatribuit")
            // Selecting the unassigned line brings up the assign controls.
            tap("Ciorbă de perișoare", true)
            see("Atribuie ·")
            see(first.label, substring = false)
            // The note label appears more than once; the last match is clicked as the assign
            // target.
            compose.onAllNodesWithText(first.label).fetchSemanticsNodes().size.let { n ->
                compose.onAllNodesWithText(first.label)[n - 1].performClick()
            }
            until { first.alloc.isNotEmpty() }
        }
    }

    @Test
    fun cashTakenIsHandedOverToASigningColleague() {
        onFloor().use {
            orderAndSend()
            tap("Nota")
            tap("Continuă la plată", true)
            tap("Încasează", true)
            until { backend.waiter.pays.any { it.session == "1" } }
            // Back (‹) from the note and the table until the floor shows.
            until {
                val floor = compose.onAllNodesWithText("Mesele mele").fetchSemanticsNodes().isNotEmpty()
                if (!floor && compose.onAllNodesWithText("‹").fetchSemanticsNodes().isNotEmpty()) compose.onAllNodesWithText("‹")[0].performClick()
                floor
            }
            tap("Cont")
            tap("Predă cash", true)
            see("CUI PREDAI")
            // The first text field gets 98, the table total that was paid earlier.
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("98")
            // Takes the first backend staff member whose name is listed on screen as the receiving
            // colleague.
            val colleague = backend.state.staff.first { s -> compose.onAllNodesWithText(s.name).fetchSemanticsNodes().isNotEmpty() }
            tap(colleague.name)
            until { compose.onAllNodesWithContentDescription("Loc de semnătură").fetchSemanticsNodes().isNotEmpty() }
            // A swipe across the signature pad draws a stroke, then the looper moves once before
            // the hand-over button is pressed.
            compose.onAllNodesWithContentDescription("Loc de semnătură")[0].performTouchInput { swipe(Offset(10f, 10f), Offset(120f, 60f)) }
            advance()
            // The text prefix with a trailing space, together with hasClickAction, narrows the
            // match to a clickable hand-over button.
            compose.onAllNodes(hasText("Predă ", substring = true) and hasClickAction())[0].performClick()
            // The backend must record the hand-over before the done screen is checked.
            until { backend.waiter.closes.isNotEmpty() }
            see("Gata")
        }
    }
}
