/*
 * Checks CourierViewModel's list flow with in-memory collaborators. The courier gateway logs each
 * list, claim and progress call in `calls` and returns `claimResult` and `list`, which tests
 * change after the view model is built to shape the server's next answers. Realtime, push and
 * sound do nothing. The handover queue sends to an offline gateway with an empty store, and
 * neither the location nor the pin source gives a fix. The main dispatcher is swapped for an
 * unconfined test dispatcher, so the view model's coroutines run at once and each state can be
 * asserted right after a call.
 */
package ro.mirivio.staff.features.courier

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.mirivio.staff.core.gateway.CourierDeliveryStore
import ro.mirivio.staff.core.gateway.CourierGateway
import ro.mirivio.staff.core.gateway.PushGateway
import ro.mirivio.staff.core.gateway.QueuedProgress
import ro.mirivio.staff.core.gateway.RealtimeGateway
import ro.mirivio.staff.core.gateway.Rows
import ro.mirivio.staff.core.handover.HandoverGateway
import ro.mirivio.staff.core.handover.HandoverKind
import ro.mirivio.staff.core.handover.HandoverQueue
import ro.mirivio.staff.core.handover.HandoverStore
import ro.mirivio.staff.core.handover.RandomIdempotencyKeys
import ro.mirivio.staff.core.location.CapturedPin
import ro.mirivio.staff.core.location.HandoverPinCapture
import ro.mirivio.staff.core.location.HandoverPinSource
import ro.mirivio.staff.core.location.OneShotLocation
import ro.mirivio.staff.core.network.DeliveryAddressDto
import ro.mirivio.staff.core.network.DeliveryCustomerDto
import ro.mirivio.staff.core.network.DeliveryDetailDto
import ro.mirivio.staff.core.network.DeliveryDto
import ro.mirivio.staff.core.realtime.RealtimeSubscription
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.sound.SoundPlayer

/** The courier's list: taking a free delivery claims it, then picks it up. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class CourierViewModelTest {
    /**
     * Every delivery built here is ready, costs 40 lei and is paid in cash; only the id, ownership
     * and delivery status vary.
     */
    private fun delivery(id: String, mine: Boolean, deliveryStatus: String? = null) = DeliveryDto(
        public_id = id, order_number = id, status = "ready", delivery_status = deliveryStatus,
        placed_at = "2024-07-01T12:00:00Z", mine = mine, customer = DeliveryCustomerDto(),
        address = DeliveryAddressDto(street = "Str. Lungă 3"), total = 40.0, payment_method = "cash",
    )

    /**
     * Records the order of gateway calls, which the tests compare whole.
     */
    private val calls = mutableListOf<String>()
    /**
     * By default a claim succeeds and returns d1 as the courier's own, assigned delivery.
     */
    private var claimResult: StaffResult<DeliveryDto> = StaffResult.Success(delivery("d1", mine = true, "assigned"))
    /**
     * The server list starts with two deliveries that nobody has claimed.
     */
    private var list = listOf(delivery("d1", mine = false), delivery("d2", mine = false))

    private val gateway = object : CourierGateway {
        override suspend fun restaurantId(): StaffResult<Long?> = StaffResult.Success(12L)
        override suspend fun deliveries() = StaffResult.Success(Rows(list)).also { calls += "list" }
        // Endpoints these tests don't reach answer Offline.
        override suspend fun detail(publicId: String): StaffResult<DeliveryDetailDto> = StaffResult.Offline
        override suspend fun claim(publicId: String) = claimResult.also { calls += "claim $publicId" }
        override suspend fun release(publicId: String): StaffResult<Unit> = StaffResult.Offline
        override suspend fun transition(publicId: String, to: String): StaffResult<DeliveryDto> = StaffResult.Offline
        // Progress returns a detail with the requested step as its delivery status, and logs the
        // call.
        override suspend fun progress(publicId: String, to: String, kind: String?, note: String?, pin: CapturedPin?) =
            StaffResult.Success(
                DeliveryDetailDto(
                    public_id = publicId, order_number = publicId, order_status = "delivering",
                    customer = DeliveryCustomerDto(), address = DeliveryAddressDto(), total = 40.0,
                    payment_method = "cash", delivery_status = to,
                ),
            ).also { calls += "progress $publicId $to" }
    }

    /**
     * A location source with no permission and no fix.
     */
    private val noFix = object : OneShotLocation {
        override suspend fun capture(): CapturedPin? = null
        override fun hasPermission() = false
    }

    private fun viewModel() = CourierViewModel(
        gateway,
        object : RealtimeGateway {
            // The subscription never delivers events, so the list changes only through the gateway
            // calls above.
            override fun subscribe(
                channel: String, events: List<String>, onConnected: () -> Unit, onDown: () -> Unit,
                onEvent: (event: String, payloadJson: String) -> Unit,
            ) = object : RealtimeSubscription { override fun cancel() {} }
        },
        object : PushGateway {
            override suspend fun register() {}
            override val refreshSignals = emptyFlow<Unit>()
            override suspend fun unregister() {}
        },
        object : SoundPlayer {
            override fun newOrderAlarm() {}
            override fun newDeliveryBeep() {}
        },
        HandoverQueue(
            object : HandoverGateway {
                // Handovers can never be sent; these tests don't hand over.
                override suspend fun send(publicId: String, idempotencyKey: String, body: String, kind: HandoverKind) =
                    StaffResult.Offline
            },
            HandoverStore(ApplicationProvider.getApplicationContext()),
            object : CourierDeliveryStore {
                override fun loadQueue(publicId: String) = emptyList<QueuedProgress>()
                override fun saveQueue(publicId: String, queue: List<QueuedProgress>) = Unit
                override fun loadDetail(publicId: String): String? = null
                override fun saveDetail(publicId: String, json: String) = Unit
            },
            noFix,
            RandomIdempotencyKeys(),
        ),
        HandoverPinCapture(object : HandoverPinSource { override suspend fun pinForHandover(): CapturedPin? = null }, MainScope()),
    )

    /**
     * Swaps Main for an unconfined test dispatcher before each test and restores it afterwards, so
     * other tests aren't affected.
     */
    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun preiauClaimsAFreeDeliveryThenPicksItUpAndTheCardOffersPredau() {
        // Building the view model loads the list once, which logs the first "list" call.
        val vm = viewModel()
        // Both free deliveries offer PREIAU.
        assertEquals(listOf(CourierAction.Preiau, CourierAction.Preiau), vm.ui.value.cards.map { it.primary?.action })

        vm.preiau("d1")

        // The claim is followed directly by a pickup progress call, with no reload in between.
        assertEquals(listOf("list", "claim d1", "progress d1 picked_up"), calls)
        val card = vm.ui.value.cards.first { it.publicId == "d1" }
        // The card now shows d1 as the courier's own, no longer busy, and offers PREDAU.
        assertTrue(card.mine)
        assertFalse(card.busy)
        assertEquals(CourierAction.Predau, card.primary?.action)
    }

    @Test
    fun aClaimLostToAnotherCourierShowsWhyAndReloadsWithoutPickingUp() {
        val vm = viewModel()
        // Both are set after the initial load, so they affect only the claim and the reload after
        // it.
        claimResult = StaffResult.Conflict("already_claimed", "Alt curier a luat-o.")
        list = listOf(delivery("d2", mine = false))

        vm.preiau("d1")

        // A conflict triggers a reload and skips the pickup.
        assertEquals(listOf("list", "claim d1", "list"), calls)
        // The notice shows the server's message.
        assertEquals("Alt curier a luat-o.", vm.ui.value.notice)
        // After the reload the lost delivery is gone from the list.
        assertEquals(listOf("d2"), vm.ui.value.cards.map { it.publicId })
    }
}
