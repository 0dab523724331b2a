/*
 * UI tests that launch MainActivity under Robolectric on a 480x960dp screen and drive the waiter's
 * floor and table flows by visible text and content description. inShift makes the network report
 * internet access, signs in by PIN, joins the shift, waits for the floor, and then runs the given
 * steps. Some tests seed orders or sessions on StubBackend first. Tests end by waiting for a text
 * or by reading backend state.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ro.mirivio.staff.MainActivity
import ro.mirivio.staff.stubs.SeedLine
import ro.mirivio.staff.stubs.SeedOrder
import ro.mirivio.staff.stubs.SeedSession
import ro.mirivio.staff.stubs.StubBackend

/** The waiter's floor and table jobs (ospatar), run from MainActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h960dp")
class OspatarJobsTest {
    /**
     * The rule starts no activity of its own; each test launches MainActivity through
     * ActivityScenario.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Each test instance starts its own backend, and stop shuts it down after the test.
     */
    private val backend = StubBackend.start()

    @After fun stop() = backend.shutdown()

    /**
     * Matching is by substring, so "T1" also matches any longer text that contains it.
     */
    private fun shows(text: String) =
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * waitUntil throws once 30 seconds pass without a match, which fails the test.
     */
    private fun waitFor(text: String) = compose.waitUntil(30_000) { shows(text) }

    /**
     * Waits by substring, then clicks the first exact match; if only longer texts contain the
     * label, the indexing throws.
     */
    private fun tap(text: String) {
        waitFor(text)
        compose.onAllNodesWithText(text)[0].performClick()
    }

    /** Signs the seeded waiter in by PIN and joins the shift on WaiterScreen; the ospatar floor follows. */
    private fun inShift(then: () -> Unit = {}) {
        // Gives the active network the internet capability so the app sees a connection. The floor
        // test then checks that "Fără rețea" is absent.
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // use closes the scenario once then() has run.
        ActivityScenario.launch(MainActivity::class.java).use {
            tap("Bistro Alfa")
            "4444".forEach { d -> tap(d.toString()) }
            tap("Intră ca Ospătar")
            waitFor("Mesele mele")
            then()
        }
    }

    @Test
    fun floorShowsMyTablesThenAllTablesByZone() {
        inShift()
        // A second launch after inShift's scenario has closed expects the floor without signing in
        // again.
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Mesele mele")
            waitFor("T1")
            // E1 is not among the waiter's own tables. After switching to all tables and choosing
            // the Terasă zone, E1 shows and T2 disappears.
            assertFalse(shows("E1"))
            assertFalse(shows("Fără rețea"))
            tap("Toate mesele")
            waitFor("T2")
            tap("Terasă")
            waitFor("E1")
            compose.waitUntil(30_000) { !shows("T2") }
        }
    }

    /**
     * Clicks the last exact match, for dialogs whose confirm button repeats the label of the
     * action that opened them.
     */
    private fun tapLast(text: String) {
        waitFor(text)
        compose.onAllNodesWithText(text).fetchSemanticsNodes().size.let { compose.onAllNodesWithText(text)[it - 1].performClick() }
    }

    /**
     * Waits up to 30 seconds for a content description, then clicks the first node that has it.
     */
    private fun tapDesc(desc: String) {
        compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription(desc).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription(desc)[0].performClick()
    }

    @Test
    fun newTableAsksToConfirmOver20GuestsThenOpensTheOrderScreen() = inShift {
        tap("Masă nouă")
        tap("Interior")
        tap("T2")
        // Keys 2 and 5 make 25, which is over 20 and asks for confirmation. Two backspaces clear
        // it before 3 is entered.
        tap("+")
        tap("2"); tap("5")
        tap("Deschide pentru 25")
        waitFor("Sigur 25 persoane?")
        tap("Nu, corectez")
        tap("⌫"); tap("⌫"); tap("3")
        tap("Deschide pentru 3")
        waitFor("T2 · Val 1")
        waitFor("Ciorbă de burtă")
    }

    @Test
    fun tableShowsItsWavesAndTheReadyCount() {
        // An extra ready wave on session 1 of table 1 gives the "1 preparat gata" count and a
        // second wave, so the next order is wave 3.
        backend.place(SeedOrder(public_id = "w-2", order_number = backend.nextOrderNumber(), restaurant = 12L, status = "ready",
            type = "dine_in", table = 1, session = "1", lines = listOf(SeedLine(4, 1))))
        inShift {
            tap("T1")
            waitFor("1 preparat gata la bucătărie")
            waitFor("VAL 2")
            assertTrue(shows("Papanași") && shows("VAL 1") && shows("Ciorbă de burtă") && shows("Comandă nouă · Val 3"))
        }
    }

    @Test
    fun moveTheTableToAFreeOneLandsThereWithItsOrders() = inShift {
        tap("T1"); tap("Mai multe"); tap("Mută masa")
        // The description combines the action, the table code and the table's free state.
        tapDesc("Mută aici, T2, masă liberă")
        tapLast("Mută masa")
        waitFor("Masa T1 a fost mutată la T2.")
        waitFor("Ciorbă de burtă")
    }

    @Test
    fun handTheTableToAColleagueTakesItOffMyFloor() = inShift {
        tap("T1"); tap("Mai multe"); tap("Predă masa unui coleg")
        tap("Ana Proprietar")
        waitFor("Predai T1 lui Ana Proprietar?")
        tap("Predă masa")
        waitFor("T1 predată lui Ana Proprietar.")
        waitFor("N-ai nicio masă deschisă")
        // Uses an exact-text query, because substring matching would also find the handover
        // message that mentions T1.
        assertTrue(compose.onAllNodesWithText("T1").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun cancelTheTableRefusesAShortReason() = inShift {
        tap("T1"); tap("Mai multe"); tap("Anulează masa")
        waitFor("Anulează T1")
        // "ab" is too short, so the dialog must stay open after confirming.
        compose.onNode(hasSetTextAction()).performTextInput("ab")
        tapLast("Anulează masa")
        compose.waitForIdle()
        assertTrue(shows("Anulează T1"))
        // The input is added to the text already typed, so the reason becomes longer than "ab".
        compose.onNode(hasSetTextAction()).performTextInput(" clientul a plecat")
        tapLast("Anulează masa")
        waitFor("N-ai nicio masă deschisă")
    }

    @Test
    fun correctTheGuestCountKeepsItsHistory() = inShift {
        tap("T1")
        tapDesc("Persoane la masă")
        waitFor("Persoane la T1 · acum 2")
        // Clicks the last exact "3" on screen, which the test expects to be the digit in the guest
        // dialog.
        tapLast("3")
        waitFor("3 persoane · corectează")
        tapDesc("Persoane la masă")
        waitFor("Persoane la T1 · acum 3")
        waitFor("ISTORIC")
        waitFor("2 → 3 · Dan Ospătar")
        waitFor("corectat")
    }

    @Test
    fun mergeTheTableIntoAnOpenOneLandsThereWithBothOrders() {
        // An open session with two guests on table 2 makes T2 an occupied target, so the action is
        // a merge.
        backend.state.sessions += SeedSession(id = "2", restaurant = 12L, table = 2, waiter = 4, guests = 2)
        inShift {
            tap("T1"); tap("Mai multe"); tap("Unește cu…")
            tapDesc("Unește cu, T2")
            tapLast("Unește mesele")
            waitFor("T2")
            waitFor("Ciorbă de burtă")
        }
    }

    @Test
    fun messageTheKitchen() = inShift {
        tap("T1"); tap("Mai multe"); tap("Trimite mesaj la bucătărie")
        waitFor("Mesaj la bucătărie")
        compose.onNode(hasSetTextAction()).performTextInput("Masa 1 se grăbește")
        tap("Trimite")
        // First waits until the backend has received the text, then until the dialog has closed.
        compose.waitUntil(30_000) { backend.waiter.messages.any { it.toString().contains("Masa 1 se grăbește") } }
        compose.waitUntil(30_000) { !shows("Mesaj la bucătărie") }
    }
    /**
     * Seeds another order on table 1's session 1 with one line and the given status.
     */
    private fun placeOnT1(status: String, line: SeedLine) = backend.place(SeedOrder(public_id = "w-2",
        order_number = backend.nextOrderNumber(), restaurant = 12L, status = status, type = "dine_in", table = 1, session = "1", lines = listOf(line)))

    @Test
    fun rejectedLineIsReplacedWithTheKitchensSuggestion() {
        // Product 6 is seeded in the rejected state, so the table shows a line to resolve.
        placeOnT1("accepted", SeedLine(6, 1, state = "rejected"))
        inShift {
            tap("T1")
            waitFor("Ciorbă de perișoare · respinsă")
            waitFor("98,00 lei comandat · 22,00 lei respins") // over 76,00 lei to pay
            tap("Rezolvă")
            tap("Înlocuiește cu ce propune bucătăria")
            compose.waitUntil(30_000) { !shows("Rezolvă") }
            // After the replacement, the draft of tab "1" holds exactly product 1.
            assertTrue(backend.waiter.tabs["1"]!!.draft.map { it.line.product } == listOf(1L))
        }
    }

    @Test
    fun garnishOfASentDishIsChanged() {
        // Kept as a reference so the test can later read the garnish the backend writes into it.
        val dish = SeedLine(5, 1, garnish = 501)
        placeOnT1("accepted", dish)
        inShift {
            tap("T1")
            tapDesc("Schimbă garnitura")
            waitFor("Schimbă garnitura · Doradă la grătar")
            tap("Orez")
            tapLast("Schimbă garnitura")
            waitFor("garnitura e acum Orez")
            // The backend changes the seeded line itself, so its garnish goes from 501 to 502.
            assertTrue(dish.garnish == 502L)
        }
    }

    @Test
    fun groupsAreCreatedForTheTable() = inShift {
        tap("T1"); tap("Mai multe"); tap("Note separate")
        // With no groups yet, one button creates both default groups.
        tap("Creează Familia 1 și Familia 2")
        waitFor("Familia 2")
        waitFor("+ Adaugă grup")
        assertTrue(shows("Familia 1"))
    }
}
