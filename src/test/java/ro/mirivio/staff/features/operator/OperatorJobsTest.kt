/*
 * Runs the phone operator's flows end to end through MainActivity on Robolectric against
 * StubBackend: the order wizard, its restore after a restart, the orders list, and incoming calls.
 * The main looper's clock does not move by itself, so every wait loop advances it 20 ms per check
 * and debounced work gets to run. Taps wait up to 30 seconds for an enabled node. Each test checks
 * its result in the backend's state. The scenario is kept in a field so restarts can replace it
 * and stop can close it.
 */
package ro.mirivio.staff.features.operator

import android.content.Intent
import android.telephony.TelephonyManager
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ro.mirivio.staff.MainActivity
import ro.mirivio.staff.stubs.StubBackend

/** The operator's jobs (zone Livrări), run as the operator runs them from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OperatorJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()
    /**
     * Held so a test can close and relaunch the activity; stop closes whichever scenario is
     * current.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @After fun stop() {
        scenario?.close()
        backend.shutdown()
    }

    private fun waitText(text: String) =
        compose.waitUntil(30_000) { advance(); compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** Robolectric's main-looper clock stands still; the app's delays (the search's debounce) need it to move. */
    private fun advance() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))

    /** Taps the first enabled node with [text] (exact, or a part of it with [part]), once there is one. */
    private fun tap(text: String, part: Boolean = false) {
        // Requiring isEnabled skips disabled copies of the same text, such as a button that is not
        // yet active.
        val node = hasText(text, substring = part) and isEnabled()
        compose.waitUntil(30_000) { advance(); compose.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(node)[0].performClick()
        // waitForIdle lets the tap's recomposition settle before the next step.
        compose.waitForIdle()
    }

    private fun type(label: String, value: String) {
        waitText(label)
        // The field is found by its label plus a set-text action, and its content is replaced
        // rather than appended to.
        compose.onNode(hasText(label) and hasSetTextAction()).performTextReplacement(value)
        compose.waitForIdle()
    }

    /** Opens the app and signs the operator in by PIN; the operator's zone opens on the wizard. */
    private fun openAsOperator() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        tap("Bistro Alfa")
        waitText("Introdu PIN-ul tău")
        "5555".forEach { compose.onNodeWithText(it.toString()).performClick() }
        waitText("Începe comanda")
    }

    @Test
    fun phoneOrderIsPlacedAndRecorded() {
        openAsOperator()
        type("Telefon", "0711222333")
        // Typing a number alone does not enable starting; a customer must be picked first, here
        // the new-customer entry for that number.
        compose.onNodeWithText("Începe comanda").assertIsNotEnabled()
        tap("Client nou · 0711222333")
        tap("Începe comanda")
        waitText("Scrie numele clientului")
        // Continuing stays disabled until a name is typed.
        compose.onNodeWithText("Continuă").assertIsNotEnabled()
        type("Nume", "Dan Nou")
        tap("Continuă")
        tap("Livrare"); tap("Continuă")
        type("Stradă și număr", "Str. Nouă 1")
        tap("Centru"); tap("Continuă")
        tap("Acum"); tap("Continuă")
        tap("Card la livrare"); tap("Continuă")
        type("Caută produs", "Pizza")
        tap("Pizza Margherita"); tap("Adaugă în comandă")
        type("Caută produs", "Limon")
        tap("Limonadă"); tap("Adaugă în comandă")
        tap("COȘ: 2")
        // Plus on the pizza brings the cart to 3; minus on the single lemonade removes it, and
        // Anulează undoes that removal, back to 3.
        compose.onNodeWithContentDescription("Adaugă Pizza Margherita").performClick()
        waitText("COȘ: 3")
        compose.onNodeWithContentDescription("Scade Limonadă").performClick()
        waitText("Limonadă a fost scos din coș")
        tap("Anulează")
        waitText("COȘ: 3")
        tap("Înapoi la meniu")
        tap("Continuă")
        tap("Plasează")
        waitText("a fost plasată")
        val order = backend.state.orders.last()
        // Two of product 2 and one of product 3: the pizza's extra tap and the restored lemonade.
        assertEquals(listOf(2L to 2, 3L to 1), order.lines.map { it.product to it.quantity })
        assertEquals("card", order.payment_method)
        // single() fails unless the new customer has exactly one address, the street typed in the
        // wizard.
        assertEquals("Str. Nouă 1", backend.state.customers.first { it.name == "Dan Nou" }.addresses.single().street)
    }

    @Test
    fun wizardLeftHalfWayIsRestoredAfterRestart() {
        openAsOperator()
        type("Telefon", "0700000001")
        tap("Ioana Client")
        waitText("1 comenzi · total 66,00 lei") // Bistro Alfa's o-1002 only, not Cafe Beta's o-2001
        tap("Începe comanda")
        tap("Livrare"); tap("Continuă")
        tap("Str. Lalelelor 5", part = true)
        tap("Continuă")
        waitText("Programează")
        // The activity is relaunched mid-wizard; the wizard must come back on the scheduling step
        // with "Apel reluat", and going back must show the chosen address.
        scenario!!.close()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitText("Apel reluat")
        waitText("Programează")
        tap("‹ Înapoi")
        waitText("Str. Lalelelor 5")
    }

    @Test
    fun ordersListSearchesAndRejectsWithAReason() {
        openAsOperator()
        tap("Comenzi")
        waitText("1002")
        type("Caută număr, client, telefon…", "1001")
        tap("Respinge")
        tap("Bucătăria e plină")
        // The reject is done when no "Respinge" node remains, and then the backend must hold
        // o-1001 as rejected.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Respinge").fetchSemanticsNodes().isEmpty() }
        assertEquals("rejected", backend.state.orders.first { it.public_id == "o-1001" }.status)
    }

    private fun ring(state: String, number: String? = null) {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Sends the phone-state broadcast with a state and the caller's number; idling the main
        // looper runs its receivers.
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, state)
            .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun incomingCallFillsTheWizardOpenOrFromTheNotification() {
        openAsOperator()
        // app open, wizard free: the caller is opened in the wizard
        ring(TelephonyManager.EXTRA_STATE_RINGING, "+40700000002")
        // A ring from a known number while the app is in front opens the wizard on that customer.
        waitText("Mihai Client")
        assertEquals("+40700000002", placePickupForTheCaller())
        ring(TelephonyManager.EXTRA_STATE_IDLE)
        // app hidden: a notification whose tap opens the wizard on the caller
        tap("Apel nou")
        // Moving to CREATED takes the activity out of the foreground, so the next ring must post a
        // notification instead.
        scenario!!.moveToState(Lifecycle.State.CREATED)
        ring(TelephonyManager.EXTRA_STATE_RINGING, "+40700000001")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val manager = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        compose.waitUntil(30_000) { advance(); manager.allNotifications.isNotEmpty() }
        // The notification's PendingIntent is read back through its shadow; the intent must carry
        // the caller's customer id 1.
        val tapIntent = shadowOf(manager.allNotifications.single().contentIntent).savedIntent
        assertEquals(1L, tapIntent.getLongExtra(MainActivity.EXTRA_CALL_CUSTOMER_ID, -1))
        scenario!!.close()
        // Launching that intent on a fresh activity stands for tapping the notification.
        scenario = ActivityScenario.launch(tapIntent.setClass(app, MainActivity::class.java))
        waitText("Ioana Client")
        assertEquals("+40700000001", placePickupForTheCaller())
        ring(TelephonyManager.EXTRA_STATE_IDLE)
    }

    /** From the wizard opened on a caller: a pickup of one pizza, paid in cash; the phone the stand-in recorded it with. */
    private fun placePickupForTheCaller(): String {
        // The customer count before the order is compared afterwards to show that the caller's own
        // record was reused.
        val customers = backend.state.customers.size
        tap("Începe comanda")
        tap("Ridicare"); tap("Continuă")
        tap("Acum"); tap("Continuă")
        tap("Numerar"); tap("Continuă")
        type("Caută produs", "Pizza")
        tap("Pizza Margherita"); tap("Adaugă în comandă")
        tap("Continuă")
        tap("Plasează")
        waitText("a fost plasată")
        assertEquals(customers, backend.state.customers.size) // the caller's own record, no new customer
        // Returns the phone of the customer on the last placed order.
        return backend.state.customers.first { it.id == backend.state.orders.last().customer }.phone
    }
}
