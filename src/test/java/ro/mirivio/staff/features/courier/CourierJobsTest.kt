/*
 * Runs the courier's jobs end to end: it launches MainActivity under Robolectric, signs in with
 * the courier's PIN and talks to a stub backend. It checks both the screen text and the stub's
 * order records. Every helper waits through `until`, which polls for up to 30 s and prints the
 * semantics tree on timeout, so the steps can follow the app's asynchronous loads. Tests set up
 * server-side situations by changing `backend.state` orders directly, and switch
 * `backend.unreachable` to take the server offline.
 */
package ro.mirivio.staff.features.courier

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.mirivio.staff.MainActivity
import ro.mirivio.staff.stubs.StubBackend

/** The courier's jobs as a courier runs them: MainActivity, PIN sign-in, the Curier zone, the stand-in as server. */
@RunWith(RobolectricTestRunner::class)
class CourierJobsTest {
    /**
     * The rule is empty because ActivityScenario launches the activity; the rule only finds nodes
     * and drives the clock.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * A new backend starts for each test instance and is shut down after each test.
     */
    private val backend = StubBackend.start()

    @After fun stop() = backend.shutdown()

    /**
     * Passes once at least one node shows the text, matching it whole or as a substring.
     */
    private fun see(text: String, substring: Boolean = false) = until {
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
    }

    /** Taps [text] once it is enabled (a button stays disabled while its screen shows cached data). */
    private fun tap(text: String, substring: Boolean = false) {
        until { compose.onAllNodes(hasText(text, substring) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        // When several enabled nodes match, the first one is tapped.
        val node = compose.onAllNodes(hasText(text, substring) and isEnabled())[0]
        // The scroll fails when the node isn't inside a scrollable container, so the failure is
        // ignored and the click still runs.
        runCatching { node.performScrollTo() } // the window is small: bring a row below the fold into view
        node.performClick()
    }

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Used for icon buttons that have a content description but no text, such as the "Mai multe"
     * menu.
     */
    private fun tapDesc(desc: String) {
        until { compose.onAllNodesWithContentDescription(desc).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription(desc)[0].performClick()
    }

    /**
     * The index counts editable fields in the order they appear on screen; the helper waits until
     * that many fields exist.
     */
    private fun type(index: Int, text: String) {
        until { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size > index }
        compose.onAllNodes(hasSetTextAction())[index].performTextInput(text)
    }

    /** A dialog's confirm: its label is drawn in capitals, and comes last on screen. */
    private fun confirm(label: String) {
        see(label)
        // The same label can also appear on the button that opened the dialog, so the last match
        // is taken.
        compose.onAllNodesWithText(label).let { it[it.fetchSemanticsNodes().size - 1].performClick() }
    }

    /**
     * Prints the whole semantics tree with no depth limit, to show what was on screen when a wait
     * timed out.
     */
    private fun dump() = println(compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))

    /** Waits, letting the main looper run (the stand-in answers on its own threads), until [check] holds. */
    private fun until(check: () -> Boolean) {
        // A single deadline for each wait; when it passes, the tree is dumped before the failure
        // is thrown.
        val end = System.currentTimeMillis() + 30_000
        while (!check()) {
            if (System.currentTimeMillis() > end) {
                dump()
                throw AssertionError("not seen in 30 s")
            }
            // Sleeping lets the backend's threads answer, and waitForIdle lets Compose and the
            // main looper take up the result.
            Thread.sleep(20); compose.waitForIdle()
        }
    }

    /** The next activity the app started with [action] (the dialer, the map app). */
    private fun started(action: String): Intent? {
        // Reads the recorded started activities in order and discards any with another action, so
        // each matching intent is returned once. It returns null when none are left.
        while (true) { val i = shadowOf(app).nextStartedActivity ?: return null; if (i.action == action) return i }
    }

    /** Location granted, and a GPS fix at the customer's door. */
    private fun atTheDoor() {
        // Grants the permission, enables the GPS provider and sets a fresh fix with 8 m accuracy,
        // so location reads find a recent, precise location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 44.43; longitude = 26.1; accuracy = 8f; time = System.currentTimeMillis()
        })
    }

    /**
     * Reads the stub's live, mutable order record; first throws if the id is missing.
     */
    private fun order(id: String) = backend.state.orders.first { it.public_id == id }

    /** Launches the app and signs in as Bistro Alfa's courier (PIN 6666). */
    private fun signIn(): ActivityScenario<MainActivity> {
        // Picks the restaurant, waits for the PIN prompt, then taps each digit as a keypad button.
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        tap("Bistro Alfa")
        see("Introdu PIN-ul tău")
        "6666".forEach { tap(it.toString()) }
        return scenario
    }

    @Test
    fun listShowsTheDeliveriesAndPreiauClaimsAndPicksUp() {
        // `use` closes the scenario at the end of the block, even when an assertion fails.
        signIn().use {
            see("1003", substring = true)
            see("1004", substring = true)
            // A single PREIAU claims the delivery for this courier and starts it on the server.
            tap("PREIAU")
            until { order("o-1003").status == "delivering" }
            // This assertion expects the signed-in courier to be recorded on the order as courier
            // 6.
            assertEquals(6, order("o-1003").courier)
        }
    }

    @Test
    fun cockpitCallsNavigatesReportsAProblemAndPinsTheAddress() {
        // Location is set up before launch so the pin and handover steps find a fix.
        atTheDoor()
        signIn().use {
            tap("PREIAU")
            // Waits for the pickup to reach the server before opening the delivery.
            until { order("o-1003").delivery_status == "picked_up" }
            tap("1003", substring = true)
            tap("Sună")
            // Calling opens the dialer with the customer's number.
            assertEquals("tel:+40700000002", started(Intent.ACTION_DIAL)?.data.toString())
            tap("Navighează")
            // Navigating opens a view intent with a geo URI.
            assertEquals("geo", started(Intent.ACTION_VIEW)?.data?.scheme)
            tapDesc("Mai multe")
            tap("Locația clientului e aici")
            // Pinning the address needs a confirmation, then shows a notice.
            confirm("DA, SUNT AICI")
            see("Adresa a fost fixată la ușă.")
            tapDesc("Mai multe")
            tap("Nu răspunde clientul")
            // Reporting that the customer doesn't answer sets the delivery's problem status on the
            // server.
            until { order("o-1003").delivery_status == "problem" }
        }
    }

    @Test
    fun cockpitReleasesAnAssignedDeliveryAndKeepsARefusedOne() {
        // The order is already assigned to this courier before sign-in, so it opens with release
        // allowed.
        order("o-1004").apply { courier = 6; delivery_status = "assigned" }
        signIn().use {
            tap("1004", substring = true)
            tapDesc("Mai multe")
            see("Renunț la comandă")
            // The status changes after the menu is open, so the screen still offers release but
            // the server refuses it.
            order("o-1004").delivery_status = "picked_up" // the server no longer lets it go
            tap("Renunț la comandă")
            confirm("RENUNȚ")
            see("Livrarea nu mai poate fi eliberată.") // refused: the cockpit stays, with the server's word
            assertEquals(6, order("o-1004").courier)
            // Puts the order back to assigned so that the second release succeeds.
            order("o-1004").delivery_status = "assigned"
            it.onActivity { a -> a.onBackPressedDispatcher.onBackPressed() } // back to the list, then in again
            tap("1004", substring = true)
            tapDesc("Mai multe")
            tap("Renunț la comandă")
            confirm("RENUNȚ")
            // A successful release clears both the courier and the delivery status.
            until { order("o-1004").courier == null }
            assertNull(order("o-1004").delivery_status)
        }
    }

    @Test
    fun mixedHandoverMadeOfflineIsSentOnceBackOnline() {
        atTheDoor()
        signIn().use {
            tap("PREIAU")
            tap("PREDAU")
            tap("PLATĂ MIXTĂ")
            // Types 10 lei of cash into the first field.
            type(0, "10")
            // The 64 lei order splits into 10 cash and 54 card, and the confirm button's label
            // shows the split.
            see("CONFIRMĂ · 10 CASH + 54 CARD")
            // The server goes unreachable just before confirming, so the handover is queued on the
            // device.
            backend.unreachable = true
            tap("CONFIRMĂ · 10 CASH + 54 CARD")
            see("O predare așteaptă semnal")
            // While it waits for signal, the server still has the order as delivering.
            assertEquals("delivering", order("o-1003").status)
            backend.unreachable = false
            compose.mainClock.advanceTimeBy(15_000)   // the list retries pending handovers every 15 s
            // After the retry the order is delivered and the pending banner disappears.
            until { order("o-1003").status == "delivered" }
            until { compose.onAllNodesWithText("O predare așteaptă semnal").fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun undeliveredClosesTheOrderAndBlocksTheCustomer() {
        signIn().use {
            tap("PREIAU")
            until { order("o-1003").delivery_status == "picked_up" }
            tap("1003", substring = true)
            tapDesc("Mai multe")
            // Opens the undelivered flow, picks the reason and types a note into the first field.
            tap("Nu pot preda comanda")
            tap("Nu a răspuns")
            type(0, "Nu răspunde la telefon")
            // Blocking the customer asks for confirmation; the dialog's BLOCHEAZĂ is the last
            // match on screen.
            tap("BLOCHEAZĂ")
            see("Blochezi clientul?")
            confirm("BLOCHEAZĂ")
            tap("ÎNCHIDE COMANDA")
            until { order("o-1003").delivery_status == "undelivered" }
            // An undelivered delivery also cancels the order.
            assertEquals("cancelled", order("o-1003").status)
        }
    }

    @Test
    fun cashShiftOpensWithACashHandoverAndCloses() {
        atTheDoor()
        signIn().use {
            tap("PREIAU")
            tap("PREDAU")
            tap("CASH")
            // A cash handover confirms the full 64,00 lei in cash.
            tap("CONFIRMĂ 64,00 LEI · CASH")
            until { order("o-1003").status == "delivered" }
            tap("Tura de cash")
            // The delivered order now appears in the cash shift.
            see("1003", substring = true)
            tap("ÎNCHIDE TURA")
            // Types the counted cash, 64 lei, then confirms with the dialog's ÎNCHIDE TURA, the
            // last match on screen.
            type(0, "64")
            confirm("ÎNCHIDE TURA")
            see("Tură închisă")
        }
    }
}
