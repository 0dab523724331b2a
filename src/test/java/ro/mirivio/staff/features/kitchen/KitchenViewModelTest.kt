/*
 * Tests KitchenViewModel with fakes for every gateway. FakeKitchen counts polls and returns one
 * settable result for every order action. FakeRealtime captures the channel and event callback and
 * reports itself connected at once. The sound player counts alarms. Dispatchers.Main is an
 * unconfined test dispatcher, so launched work runs at once and each assertion can follow its call
 * directly.
 */
package ro.mirivio.staff.features.kitchen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import ro.mirivio.staff.core.gateway.KitchenGateway
import ro.mirivio.staff.core.gateway.PushGateway
import ro.mirivio.staff.core.gateway.RealtimeGateway
import ro.mirivio.staff.core.gateway.Rows
import ro.mirivio.staff.core.network.OrderDetailDto
import ro.mirivio.staff.core.network.OrderLineDto
import ro.mirivio.staff.core.network.ReprintResultDto
import ro.mirivio.staff.core.network.SectionStatusDto
import ro.mirivio.staff.core.printing.PrintQueue
import ro.mirivio.staff.core.printing.PrinterState
import ro.mirivio.staff.core.realtime.RealtimeSubscription
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.sound.SoundPlayer

@OptIn(ExperimentalCoroutinesApi::class)
class KitchenViewModelTest {
    /**
     * The id is spliced into placed_at's minutes, so single-digit ids give later placement times
     * as the id grows.
     */
    private fun order(id: String, section: String = "kitchen") = OrderDetailDto(
        public_id = id, order_number = "A-$id", status = "placed", type = "pickup",
        placed_at = "2025-01-01T12:0$id:00+02:00", allowed_transitions = listOf("accepted"),
        sections = listOf(SectionStatusDto(section)),
        lines = listOf(OrderLineDto(name = "X", section = section, quantity = 1)),
    )

    private class FakeKitchen(var orders: List<OrderDetailDto>) : KitchenGateway {
        var polls = 0
        // Every action returns this one result; Success(null) carries no updated order.
        var transitionResult: StaffResult<OrderDetailDto?> = StaffResult.Success(null)
        override suspend fun restaurantId(): StaffResult<Long?> = StaffResult.Success(7L)
        override suspend fun activeOrdersWithLines(): StaffResult<Rows<OrderDetailDto>> {
            // Each fetch is counted, so a test can tell whether the view model refetched.
            polls++
            return StaffResult.Success(Rows(orders))
        }
        override suspend fun markSectionReady(publicId: String, section: String) = transitionResult
        override suspend fun transition(publicId: String, to: String, estimatedMinutes: Int?) = transitionResult
        override suspend fun reject(publicId: String, reason: String, note: String?) = transitionResult
    }

    private class FakeRealtime : RealtimeGateway {
        var channel: String? = null
        var onEvent: ((String, String) -> Unit)? = null
        override fun subscribe(
            channel: String, events: List<String>, onConnected: () -> Unit, onDown: () -> Unit,
            onEvent: (event: String, payloadJson: String) -> Unit,
        ): RealtimeSubscription {
            this.channel = channel
            this.onEvent = onEvent
            // onConnected is called synchronously, so the view model reports live as soon as it
            // subscribes.
            onConnected()
            return object : RealtimeSubscription { override fun cancel() {} }
        }
    }

    private var alarms = 0
    private val kitchen = FakeKitchen(listOf(order("1")))
    private val realtime = FakeRealtime()

    private fun viewModel() = KitchenViewModel(
        kitchen, realtime,
        object : PushGateway {
            override suspend fun register() {}
            override val refreshSignals = emptyFlow<Unit>()
            override suspend fun unregister() {}
        },
        object : SoundPlayer {
            override fun newOrderAlarm() { alarms++ }
            override fun newDeliveryBeep() {}
        },
        object : PrintQueue {
            override val printerState = MutableStateFlow(PrinterState())
            override fun start() {}
            override fun stop() {}
            override fun wake() {}
            // Reprint always answers Offline; no test here reprints.
            override suspend fun reprint(publicId: String): StaffResult<ReprintResultDto> = StaffResult.Offline
        },
    )

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun onlyAPlacedOrderNewSinceThePreviousPollSoundsTheAlarmAndIsHighlighted() {
        val vm = viewModel()
        // Order 1 is already known before the first refresh, so only order 2 later counts as new.
        assertEquals(0, alarms)
        kitchen.orders = listOf(order("1"), order("2"))
        vm.refresh()
        assertEquals(1, alarms)
        // Only card 2, new since the previous poll, is highlighted, and a second refresh with the
        // same orders sounds nothing.
        assertEquals(listOf(false, true), vm.ui.value.cards.map { it.model.highlight })
        vm.refresh()
        assertEquals(1, alarms)
    }

    @Test
    fun aConflictOnTransitionShowsTheServerMessageAndResyncs() {
        val vm = viewModel()
        kitchen.transitionResult = StaffResult.Conflict(message = "Comanda a fost deja preluată.")
        val before = kitchen.polls
        // A Conflict shows the server's message as the notice, triggers exactly one extra poll,
        // and leaves no card busy.
        vm.transition("1", "accepted")
        assertEquals("Comanda a fost deja preluată.", vm.ui.value.notice)
        assertEquals(before + 1, kitchen.polls)
        assertEquals(listOf(false), vm.ui.value.cards.map { it.model.busy })
    }

    @Test
    fun theBarBoardRepollsOnlyForRealtimeEventsThatTouchTheBar() {
        kitchen.orders = listOf(order("1", "bar"))
        val vm = viewModel()
        vm.bind(ProductionMode.BAR)
        vm.realtimeStart()
        // The channel name is built from the restaurant id 7 that the fake returns.
        assertEquals("private-orders.7", realtime.channel)
        assertTrue(vm.ui.value.live)
        val before = kitchen.polls
        // An event naming only the kitchen is ignored on the bar board; one naming the bar
        // triggers exactly one poll.
        realtime.onEvent!!("OrderSectionReady", """{"sections":["kitchen"]}""")
        assertEquals(before, kitchen.polls)
        realtime.onEvent!!("OrderPlaced", """{"sections":["bar"]}""")
        assertEquals(before + 1, kitchen.polls)
    }
}
