package ro.mirivio.staff.features.owner

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import java.time.OffsetDateTime
import java.time.ZoneOffset
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ro.mirivio.staff.MainActivity
import ro.mirivio.staff.stubs.StubBackend

/** The owner's dashboards as the owner opens them from MainActivity: PIN sign-in at Bistro Alfa, then the tabs and drill-downs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OwnerDashboardsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()
    private var scenario: ActivityScenario<MainActivity>? = null

    @After fun stop() {
        scenario?.close()
        backend.shutdown()
    }

    /** Robolectric's main-looper clock stands still; the app's delays need it to move. */
    private fun advance() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))

    private fun waitText(text: String) =
        compose.waitUntil(30_000) { advance(); compose.onAllNodesWithText(text, substring = true, ignoreCase = true).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String) {
        val node = hasText(text, substring = true) and isEnabled()
        compose.waitUntil(30_000) { advance(); compose.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(node)[0].performClick()
        compose.waitForIdle()
    }

    private fun openAsOwner() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        tap("Bistro Alfa")
        waitText("Introdu PIN-ul tău")
        repeat(4) { compose.onAllNodesWithText("1")[0].performClick() }
        waitText("ÎNCASĂRI")
    }

    /** Adds at the stand-in a copy of seeded order o-1002 (a delivery to Centru, 30 min promise at Bistro Alfa). */
    private fun addOrder(id: String, placed: OffsetDateTime, status: String, history: Map<String, OffsetDateTime> = emptyMap()) {
        val src = backend.state.orders.first { it.public_id == "o-1002" }
        synchronized(backend.state) {
            backend.state.orders.add(src.copy(public_id = id, order_number = "9$id", status = status, placed_at = placed.toString(),
                history = history.mapValues { it.value.toString() }.toMutableMap()))
        }
    }

    @Test fun homeShowsTheDaysFiguresAndAnAddedOrderMovesThem() {
        openAsOwner()
        waitText("Comenzi în lucru")
        // "citit la" gives the restaurant's time (Europe/Bucharest): this minute or, read just before it turned, the last.
        val clock = { m: Long -> "citit la " + java.time.LocalTime.now(java.time.ZoneId.of("Europe/Bucharest")).minusMinutes(m).toString().take(5) }
        compose.waitUntil(30_000) { advance(); (0L..1L).any { compose.onAllNodesWithText(clock(it), substring = true).fetchSemanticsNodes().isNotEmpty() } }
        waitText("2 comenzi gata, fără curier")
        // A third delivery gets ready with no courier at the stand-in; the owner pulls to refresh.
        val ready = backend.state.orders.first { it.public_id == "o-1003" }
        synchronized(backend.state) { backend.state.orders.add(ready.copy(public_id = "t-ready", order_number = "9100")) }
        // A pull while the screen is still refreshing is ignored, as on a phone; the owner pulls again.
        val moved = { compose.onAllNodesWithText("3 comenzi gata, fără curier", substring = true).fetchSemanticsNodes().isNotEmpty() }
        repeat(6) {
            if (!moved()) {
                compose.onAllNodes(hasScrollAction())[0].performTouchInput { swipeDown() }
                runCatching { compose.waitUntil(5_000) { advance(); moved() } }
            }
        }
        waitText("3 comenzi gata, fără curier")
    }

    @Test fun salesTabExplainsTheChange() {
        openAsOwner()
        tap("Vânzări")
        waitText("Nu pot spune de ce")
        waitText("Săptămâna dinainte n-a avut vânzări")
        // The channels' shares of the money: 76 lei at tables, 152 lei delivered (by orders it was 25% and 75%).
        waitText("la masă 33,3% · livrare 66,7%")
    }

    @Test fun peakTabShowsTheBusiestOpenHour() {
        openAsOwner()
        // Six orders placed yesterday at 13:10 in the restaurant's time make 13:00 the busiest open hour.
        val yesterday1310 = java.time.ZonedDateTime.now(java.time.ZoneId.of("Europe/Bucharest")).minusDays(1)
            .withHour(13).withMinute(10).toOffsetDateTime()
        repeat(6) { addOrder("$it", yesterday1310, "delivered") }
        tap("Ore")
        waitText("Vârful e la 13:00")
        waitText("6 comenzi")
    }

    @Test fun attentionSignalOpensItsSourceAndTimingsOpenOps() {
        openAsOwner()
        tap("Săptăm.")
        waitText("Comenzi gata fără curier")
        tap("Unde se duce timpul")
        waitText("Livrare")
        waitText("Preluare curier")
        compose.onNodeWithContentDescription("Înapoi").performClick()
        tap("VEZI ACASĂ")
        waitText("comenzi gata, fără curier")
    }

    @Test fun deliveriesTabCountsOnTimeAndOpensLateZones() {
        // Four deliveries placed an hour ago, one of them delivered now, 25 min past the promise.
        val now = OffsetDateTime.now(ZoneOffset.UTC)
        repeat(4) { addOrder("$it", now.minusMinutes(60), "delivered", mapOf("delivered" to now.minusMinutes(if (it == 0) 0 else 35))) }
        openAsOwner()
        tap("Livrări")
        waitText("3/4")
        tap("VEZI UNDE ÎNTÂRZIE →")
        waitText("Centru")
        waitText("1 din 4")
    }

    @Test fun offlineShowsTheMessageAndRetryLoadsAgain() {
        openAsOwner()
        backend.unreachable = true
        tap("Vânzări")
        waitText("Fără rețea")
        backend.unreachable = false
        tap("Încearcă din nou")
        waitText("Nu pot spune de ce")
    }
}
