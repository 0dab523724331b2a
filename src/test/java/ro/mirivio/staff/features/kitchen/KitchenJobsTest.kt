/*
 * Drives the kitchen and bar boards end to end through MainActivity's Compose UI on Robolectric,
 * with StubBackend as the server that each test seeds and then inspects. The helpers wait for
 * semantics nodes for up to 15 seconds and dump the whole tree when a wait times out. signIn taps
 * through the restaurant picker and the PIN pad before every test body. Printer tests first plant
 * a bonded Bluetooth device and collect whatever the app writes to its socket into a buffer. A
 * background thread fills that buffer, and the tests read it under the same lock.
 */
package ro.mirivio.staff.features.kitchen

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.provider.Settings
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothDevice
import ro.mirivio.staff.MainActivity
import ro.mirivio.staff.core.printing.PrintService
import ro.mirivio.staff.stubs.SeedLine
import ro.mirivio.staff.stubs.SeedOrder
import ro.mirivio.staff.stubs.StubBackend

/** The kitchen and bar jobs as a user runs them: MainActivity against the stand-in, signed in by PIN (kitchen 2222, bar 3333). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h2000dp")
class KitchenJobsTest {
    /**
     * The empty rule launches no activity; signIn opens MainActivity through ActivityScenario, and
     * the rule only reaches what is composed.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * JUnit builds a new instance for each test, so every test gets a freshly started StubBackend,
     * which stop shuts down again.
     */
    private val backend = StubBackend.start()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After fun stop() = backend.shutdown()

    /**
     * On timeout, the full semantics tree of every root is printed to stderr before the failure is
     * rethrown, so a failed wait shows what was on screen.
     */
    private fun until(what: () -> Boolean) = try { compose.waitUntil(15_000, what) } catch (e: Throwable) {
        System.err.println("DUMP\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE)); throw e
    }

    private fun see(text: String, substring: Boolean = false) =
        until { compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Taps the first match once one exists; several nodes with the same text are not told apart.
     */
    private fun tap(text: String) { see(text); compose.onAllNodesWithText(text)[0].performClick() }

    private fun signIn(pin: String): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        tap("Bistro Alfa")
        see("Introdu PIN-ul tău")
        pin.forEach { tap(it.toString()) }
        // Sign-in counts as finished once a node described as "Cont" exists; choosePrinter later
        // opens that same node.
        until { compose.onAllNodesWithContentDescription("Cont").fetchSemanticsNodes().isNotEmpty() }
        return scenario
    }

    /**
     * Reads the live backend state, so status checks see what the app has sent; first throws if no
     * order has this id.
     */
    private fun order(id: String) = backend.state.orders.first { it.public_id == id }

    /**
     * By default a new order is a pickup with o-1001's lines, numbered by the backend; the print
     * test later looks for that number in the printed bytes.
     */
    private fun placeOrder(id: String, type: String = "pickup", lines: List<SeedLine> = order("o-1001").lines) = backend.place(SeedOrder(public_id = id,
        order_number = backend.nextOrderNumber(), restaurant = 12L, status = "placed", type = type, lines = lines))

    /** A bonded Bluetooth printer "PT-210" (Robolectric's shadow); what the app writes to it collects in the result. */
    private fun bondedPrinter(): ByteArrayOutputStream {
        // The permission is granted, the shadow adapter is enabled, and it is given exactly one
        // bonded device named "PT-210".
        shadowOf(context as Application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        val dev = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55").also { shadowOf(it).setName("PT-210") }
        shadowOf(adapter).setBondedDevices(setOf(dev))
        // The shadow socket's outputStreamSink yields the bytes written to a socket that is opened
        // on this device with this UUID.
        val sink = shadowOf(dev.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).outputStreamSink
        val got = ByteArrayOutputStream()
        Thread {
            val b = ByteArray(4096)
            // A read that throws counts as -1, so the loop ends on an error or end of stream; each
            // chunk is appended under the buffer's lock, the same lock text() and reset use.
            while (true) { val n = runCatching { sink.read(b) }.getOrDefault(-1); if (n < 0) break; synchronized(got) { got.write(b, 0, n) } }
        }.apply { isDaemon = true }.start()
        return got
    }

    /**
     * ISO-8859-1 maps each byte to one char, so any bytes decode and the ASCII order number or
     * dish names can be searched.
     */
    private fun ByteArrayOutputStream.text() = synchronized(this) { String(toByteArray(), Charsets.ISO_8859_1) }

    private fun choosePrinter() {
        compose.onAllNodesWithContentDescription("Cont")[0].performClick()
        tap("PT-210")
        see("Tipărește test")
    }

    @Test
    fun kitchenBoardAcceptsWithEstimateAndAdvances() {
        // Completing o-1001 first keeps its card from taking the first "Acceptă" tap, which must
        // land on k-1.
        order("o-1001").status = "completed"
        placeOrder("k-1")
        signIn("2222").use {
            tap("Acceptă")
            see("În cât timp e gata?")
            tap("30")
            // The dialog's "ACCEPTĂ" differs in case from the card's "Acceptă", and text matching
            // is case-sensitive by default.
            tap("ACCEPTĂ")
            until { order("k-1").status == "accepted" }
            assertEquals(30, order("k-1").estimated_minutes)
            see("Începe prepararea")
            until { // the board is oldest first: k-1 is last; a tap landing while the board recomposes is tapped again
                // false.also runs the tap as a side effect and yields false, so the wait taps
                // again every 300 ms until the backend reports preparing.
                order("k-1").status == "preparing" || false.also {
                    compose.onAllNodesWithText("Începe prepararea").takeIf { it.fetchSemanticsNodes().isNotEmpty() }?.onLast()?.performClick()
                    Thread.sleep(300)
                }
            }
        }
    }

    @Test
    fun rejectTakesAReasonFromTheList() {
        signIn("2222").use {
            tap("Respinge")
            // Waiting for "0/500" makes sure the reject dialog is up before a reason is tapped.
            see("0/500")
            tap("Produs indisponibil")
            until { order("o-1001").status == "rejected" }
            // The shown reason is stored by the backend as the code "out_of_stock".
            assertEquals("out_of_stock", order("o-1001").reject_reason)
        }
    }

    @Test
    fun barMarksItsSectionAndFiltersByReady() {
        signIn("3333").use {
            tap("Băuturile sunt gata")
            until { "bar" in order("o-1001").ready_sections }
            see("Gata", substring = true)
            compose.onAllNodesWithText("Gata", substring = true)[0].performClick() // BarFilterTabs: "Gata" with its count
            see("1001", substring = true)
        }
    }

    @Test
    fun aNewOrderAppearsLiveWithoutAPull() {
        signIn("2222").use {
            // The header count starts from the backend's orders of restaurant 12 and must rise by
            // one with no manual refresh.
            val before = backend.state.orders.count { it.restaurant == 12L }
            see("$before comenzi active")
            see("T1 · Ospătar: Dan Ospătar", substring = true) // o-1001, a wave of table 1's session
            // Product 2 with option 201 chosen twice, which the board shows as "Ardei iute ×2".
            placeOrder("live-1", lines = listOf(SeedLine(2, 1, options = listOf(listOf(201, 2)))))
            see("${before + 1} comenzi active")
            see("Ardei iute ×2", substring = true)
        }
    }

    @Test
    fun printerSettingsPrintATestTicketAndForget() {
        val printed = bondedPrinter()
        signIn("2222").use {
            choosePrinter()
            tap("Tipărește test")
            see("A plecat la imprimantă. Uită-te la hârtie.")
            // Only checks that some bytes reached the printer; the ticket's content is not
            // inspected here.
            assertTrue(printed.text().isNotEmpty())
            tap("Uită imprimanta")
            see("Leagă una din Cont.")
        }
    }

    @Test
    fun aPlacedOrderPrintsByItselfAndReprintsFromItsCard() {
        val printed = bondedPrinter()
        signIn("2222").use {
            choosePrinter()
            // Choosing a printer starts PrintService. Robolectric only records that start, so the
            // test builds and creates the service itself from the recorded intent.
            val started = shadowOf(context as Application).nextStartedService
            assertEquals(PrintService::class.java.name, started.component?.className)
            Robolectric.buildService(PrintService::class.java, started).create()
            // The extra option line means the ticket must carry both the seeded dish and "2 x
            // Ardei iute".
            val number = placeOrder("p-1", lines = order("o-1001").lines + SeedLine(2, 1, options = listOf(listOf(201, 2)))).order_number
            until { printed.text().contains(number) }
            assertTrue(printed.text().contains("Ciorba de burta"))
            until { printed.text().contains("2 x Ardei iute") }
            // Clearing the buffer under its lock means the next check sees only the reprint's
            // bytes.
            synchronized(printed) { printed.reset() }
            tap("RETIPĂREȘTE BONUL")
            see("Retipărire trimisă", substring = true)
            until { printed.text().isNotEmpty() }
        }
    }

    @Test
    fun aKitchenWithAPrinterAsksOnceForTheBatteryExemption() {
        bondedPrinter()
        signIn("2222").use {
            choosePrinter()
            see("Lasă imprimanta să tipărească și când tableta doarme")
            tap("PERMITE")
            // PERMITE must launch the system request to ignore battery optimisations, which
            // Robolectric records as the next started activity.
            assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(context as Application).nextStartedActivity.action)
        }
    }
}
