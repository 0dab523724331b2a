package ro.mirivio.staff.features.kitchen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import ro.mirivio.staff.core.gateway.KitchenGateway
import ro.mirivio.staff.core.gateway.PushGateway
import ro.mirivio.staff.core.gateway.RealtimeGateway
import ro.mirivio.staff.core.network.OrderDetailDto
import ro.mirivio.staff.core.printing.PrintQueue
import ro.mirivio.staff.core.realtime.RealtimeSubscription
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.humanMessage
import ro.mirivio.staff.core.sound.SoundPlayer
import ro.mirivio.staff.core.ui.orders.RejectionReason

/** A atins evenimentul vreo sectiune pe care o privesc?
 *  `sectionsOfInterest` = null: nu filtram; payload invalid sau fara `sections` → da. */
fun eventConcerns(sectionsOfInterest: Set<String>?, data: String): Boolean {
    if (sectionsOfInterest == null) return true
    // Unparsable JSON, a non-object payload, or a missing or non-array "sections" field all count
    // as relevant, so such events are never filtered out.
    val hit = runCatching {
        ((Json.parseToJsonElement(data) as? JsonObject)?.get("sections") as? JsonArray)
            ?.mapNotNull { (it as? JsonPrimitive)?.content }
    }.getOrNull() ?: return true
    // An empty sections array returns false.
    return hit.any { it in sectionsOfInterest }
}

/**
 * The kitchen live queue. Loads the active orders together with their line items in one call and
 * re-polls on push and realtime signals; pull-to-refresh is the fallback.
 *
 * Write operations are guarded to one in-flight call per order, and an order renders as in flight
 * while its call runs. Failures (conflict / offline) surface as a notice instead of a broken row.
 */
class KitchenViewModel @Inject constructor(
    private val gateway: KitchenGateway,
    private val realtime: RealtimeGateway,
    private val push: PushGateway,
    private val sound: SoundPlayer,
    private val printQueue: PrintQueue,
) : ViewModel() {

    // Ids from the last poll, taken from the full `orders` list rather than the filtered cards, so a
    // station filter never hides a new order from the alarm. Null until the first load, which stays
    // silent.
    private var seenIds: Set<String>? = null

    private val _ui = MutableStateFlow(KitchenUiState())
    /**
     * Read-only view; all writes go through _ui inside this class.
     */
    val ui: StateFlow<KitchenUiState> = _ui

    private var subscription: RealtimeSubscription? = null
    private var startJob: Job? = null

    // The restaurant id, fetched once; it names the order channel. Completed with -1 on failure so
    // realtimeStart never waits forever.
    private val restaurantId = CompletableDeferred<Long>()

    private var newIds: Set<String> = emptySet()

    // The production mode the cards are rendered for; set through [bind].
    private var mode: ProductionMode = ProductionMode.KITCHEN

    // The raw active orders (+ lines); the view derives the cards from these and the mode, so
    // switching stations never re-polls.
    private var orders: List<OrderDetailDto> = emptyList()
    private var inFlight: Set<String> = emptySet()

    init {
        refresh()
        viewModelScope.launch {
            val r = gateway.restaurantId()
            // Any non-success result, including offline, becomes -1 rather than leaving the
            // deferred open.
            restaurantId.complete(if (r is StaffResult.Success) r.value ?: -1L else -1L)
        }
        // Every push refresh signal re-polls the board.
        viewModelScope.launch {
            push.refreshSignals.collect { refresh() }
        }
        // Mirrors the print queue's printer state into the UI for as long as the view model lives.
        printQueue.printerState
            .onEach { printer -> _ui.update { it.copy(printer = printer) } }
            .launchIn(viewModelScope)
    }

    /**
     * Sets the production mode the cards are rendered for. A no-op when unchanged; otherwise
     * re-derives the visible cards.
     */
    fun bind(mode: ProductionMode) {
        // Skips the re-render, and the state emission it would cause, when the mode is unchanged.
        if (this.mode == mode) return
        this.mode = mode
        publish()
    }

    /** This mode's cards, oldest first; orders without a placed time go last. */
    private fun render(): List<KitchenCardUi> =
        orders.mapNotNull { it.forMode(mode) }
            .sortedBy { it.placed_at.ifBlank { PLACED_AT_MISSING_SORT_KEY } }
            .map { it.toKitchenCardUi(it.public_id in inFlight, it.public_id in newIds, mode) }

    /** Re-derives the visible cards from the cached orders (no network). */
    private fun publish() {
        _ui.update { it.copy(cards = render()) }
    }

    /** Attaches the private order channel and subscribes. Called on entering the workflow. */
    fun realtimeStart() {
        // Modes that drive the workflow follow every order; the others filter events by their sections.
        val lens = if (mode.drivesWorkflow) null else mode.sections
        // Only the kitchen board drives the print queue.
        if (mode == ProductionMode.KITCHEN) printQueue.start()
        startJob?.cancel()
        subscription?.cancel()
        subscription = null
        startJob = viewModelScope.launch {
            // Suspends until the init lookup finishes, so calling this early is fine.
            val rid = restaurantId.await()
            // A failed id lookup completes with -1, so the board runs without a channel;
            // live is left unchanged.
            if (rid <= 0L) return@launch
            val topics = listOf(
                "OrderPlaced",
                "OrderStatusChanged",
                "OrderSectionReady",
                "ScheduledOrderReleased",
            )
            subscription = realtime.subscribe(
                channel = "private-orders.$rid",
                events = topics,
                onConnected = {
                    _ui.update { s -> s.copy(live = true) }
                    refresh()
                    // Wake the print queue so pending jobs don't wait for the next poll.
                    printQueue.wake()
                },
                onDown = { _ui.update { s -> s.copy(live = false) } },
                onEvent = { _, ev ->
                    // Only events concerning this board re-poll; the print queue wakes on every event.
                    if (eventConcerns(lens, ev)) refresh()
                    printQueue.wake()
                },
            )
        }
    }

    /** Tears the channel down. */
    fun realtimeStop() {
        // Cleared so a later realtimeStart sets a fresh subscription, and a repeated stop does
        // nothing.
        startJob?.cancel()
        startJob = null
        subscription?.cancel()
        subscription = null
        _ui.update { it.copy(live = false) }
    }

    /** Asks for this ticket to be printed again and shows the server's answer as a notice. */
    fun reprint(publicId: String) {
        viewModelScope.launch {
            // A success without a server message falls back to the default text.
            val text = when (val r = printQueue.reprint(publicId)) {
                is StaffResult.Success -> r.value.message
                    ?: "Bonul a fost cerut din nou. Iese în câteva secunde."
                StaffResult.Offline, StaffResult.Timeout ->
                    "Nu s-a trimis — verifică rețeaua și apasă din nou."
                else -> r.humanMessage()
            }
            _ui.update { it.copy(notice = text) }
        }
    }

    /**
     * Only the subscription needs explicit cancelling; viewModelScope's coroutines end with the
     * scope.
     */
    override fun onCleared() {
        subscription?.cancel()
        subscription = null
    }

    /**
     * Loads the board. [pullToRefresh] keeps an already-rendered board on screen and shows the pull
     * indicator; the centred loader only shows when there are no orders yet and the load isn't a pull.
     *
     * A placed order that wasn't in the previous poll sounds the alarm; the first load stays silent.
     */
    fun refresh(pullToRefresh: Boolean = false) {
        // Set before the launch so the loader or pull indicator shows at once, not after the
        // network call returns.
        _ui.value = _ui.value.copy(loading = orders.isEmpty() && !pullToRefresh, refreshing = pullToRefresh)
        viewModelScope.launch {
            when (val r = gateway.activeOrdersWithLines()) {
                is StaffResult.Success -> {
                    val polled = r.value
                    // A null prior means this is the first successful load, so fresh stays empty
                    // and the alarm stays silent.
                    val prior = seenIds
                    // The fresh placed ids, snapped before the set is rebuilt for the next poll.
                    val fresh = if (prior != null) {
                        // Only orders in the "placed" status can trigger the alarm or the
                        // highlight.
                        polled.items.filter { it.status == "placed" }
                            .map { it.public_id }
                            .filter { it !in prior }
                            .toSet()
                    } else {
                        emptySet()
                    }
                    // The alarm fires from the raw orders, so a station filter never mutes it.
                    if (fresh.isNotEmpty()) sound.newOrderAlarm()
                    // Rebuilt from every polled id, not just placed ones, so an order seen in any
                    // status never alarms later. Example: poll 1 has A (placed); poll 2 has A and
                    // B (placed), so fresh is {B}; poll 3 has A and B, so fresh is empty.
                    seenIds = polled.items.map { it.public_id }.toSet()
                    // Ids are added here and cleared per batch below, so overlapping batches can
                    // share the set.
                    newIds = newIds + fresh
                    orders = polled.items
                    _ui.update {
                        it.copy(
                            loading = false,
                            refreshing = false,
                            cards = render(),
                            error = null,
                            skippedCount = polled.skipped,
                        )
                    }
                    if (fresh.isNotEmpty()) {
                        // The new-order highlight clears after three seconds.
                        viewModelScope.launch {
                            delay(3_000)
                            // Removes only this batch's ids, so a batch that arrived during the
                            // three seconds keeps its highlight until its own timer ends.
                            newIds = newIds - fresh
                            publish()
                        }
                    }
                }
                else -> _ui.value = _ui.value.copy(
                    loading = false,
                    refreshing = false,
                    // First load with nothing to show → the blocking error; otherwise keep the board.
                    error = if (orders.isEmpty()) r.humanMessage() else _ui.value.error,
                    notice = if (orders.isNotEmpty()) r.humanMessage() else _ui.value.notice,
                )
            }
        }
    }

    /**
     * Moves one order to status [to]. Guarded to one in-flight call per order; a conflict shows a
     * notice and re-polls, so the board never silently shows a state the server rejected.
     */
    fun transition(publicId: String, to: String, estimatedMinutes: Int? = null) {
        // A second tap while the call runs is dropped silently. The id is added before the launch,
        // so two taps in the same frame still make only one call.
        if (publicId in inFlight) return
        inFlight = inFlight + publicId
        // Renders the row as in flight before the network call starts.
        publish()
        viewModelScope.launch {
            when (val r = gateway.transition(publicId, to, estimatedMinutes)) {
                is StaffResult.Success -> {
                    // Swap in the order the server committed; terminal orders drop off the board.
                    inFlight = inFlight - publicId
                    // If a refresh has meanwhile dropped this order, the map matches nothing, so a
                    // returned order is never added back.
                    orders = orders
                        .map { if (it.public_id == publicId) r.value ?: it else it }
                        .filterNot { it.status in TERMINAL }
                    // The id is already out of inFlight, so the row renders as idle again.
                    publish()
                }
                is StaffResult.Conflict -> {
                    // Someone else already moved it: say so and resync.
                    inFlight = inFlight - publicId
                    // Renders the row as idle first; the refresh that follows replaces it with the
                    // server's state.
                    _ui.update { it.copy(cards = render(), notice = r.message) }
                    refresh()
                }
                StaffResult.Offline, StaffResult.Timeout -> {
                    inFlight = inFlight - publicId
                    _ui.update { it.copy(cards = render(), notice = "Nu s-a trimis — verifică rețeaua și apasă din nou.") }
                }
                else -> {
                    inFlight = inFlight - publicId
                    _ui.update { it.copy(cards = render(), notice = r.humanMessage()) }
                }
            }
        }
    }

    /**
     * Rejects an order with a reason and an optional note; a rejected order drops off the board like
     * any terminal status. Guarded to one in-flight call per order.
     */
    fun reject(publicId: String, reason: RejectionReason, note: String?) {
        if (publicId in inFlight) return
        inFlight = inFlight + publicId
        publish()
        viewModelScope.launch {
            // A blank or whitespace-only note is sent as null, never as an empty string.
            val trimmedNote = note?.trim()?.takeIf { it.isNotEmpty() }
            when (val r = gateway.reject(publicId, reason.code, trimmedNote)) {
                is StaffResult.Success -> {
                    inFlight = inFlight - publicId
                    orders = orders
                        .map { if (it.public_id == publicId) r.value ?: it else it }
                        .filterNot { it.status in TERMINAL }
                    publish()
                }
                is StaffResult.Conflict -> {
                    // Someone else already moved it: say so and resync.
                    inFlight = inFlight - publicId
                    _ui.update { it.copy(cards = render(), notice = r.message) }
                    refresh()
                }
                // A 403: the current account may not do this, so say that plainly.
                is StaffResult.Forbidden -> {
                    // inFlight is released as on every other branch, so the row can be tried again
                    // after signing in again.
                    inFlight = inFlight - publicId
                    _ui.update { it.copy(
                        cards = render(),
                        notice = "Nu poți respinge cu contul curent. Ieși și intră din nou în aplicație.",
                    ) }
                }
                StaffResult.Offline, StaffResult.Timeout -> {
                    inFlight = inFlight - publicId
                    _ui.update { it.copy(cards = render(), notice = "Nu s-a trimis — verifică rețeaua și apasă din nou.") }
                }
                else -> {
                    inFlight = inFlight - publicId
                    _ui.update { it.copy(cards = render(), notice = r.humanMessage()) }
                }
            }
        }
    }

    /**
     * Marks one prep section of an order as ready and adopts the order the server returns. Guarded to
     * one in-flight call per order.
     */
    fun markSectionReady(publicId: String, section: String) {
        if (publicId in inFlight) return
        inFlight = inFlight + publicId
        publish()
        viewModelScope.launch {
            when (val r = gateway.markSectionReady(publicId, section)) {
                // The response is the order itself, so adopt it.
                is StaffResult.Success -> {
                    inFlight = inFlight - publicId
                    // Unlike transition and reject, no terminal filter runs here, so the returned
                    // order stays on the board whatever its status.
                    orders = orders.map { if (it.public_id == publicId) r.value ?: it else it }
                    publish()
                }
                is StaffResult.Conflict -> {
                    // The order moved on: explain and resync rather than leave it quietly stale.
                    inFlight = inFlight - publicId
                    _ui.update { it.copy(cards = render(), notice = r.message) }
                    refresh()
                }
                // A 403: the current account may not do this, so say that plainly.
                is StaffResult.Forbidden -> {
                    inFlight = inFlight - publicId
                    _ui.update { it.copy(
                        cards = render(),
                        notice = "Nu poți marca secția cu contul curent. Ieși și intră din nou în aplicație.",
                    ) }
                }
                StaffResult.Offline, StaffResult.Timeout -> {
                    inFlight = inFlight - publicId
                    _ui.update { it.copy(cards = render(), notice = "Nu s-a trimis — verifică rețeaua și apasă din nou.") }
                }
                else -> {
                    inFlight = inFlight - publicId
                    _ui.update { it.copy(cards = render(), notice = r.humanMessage()) }
                }
            }
        }
    }

    fun dismissNotice() {
        // Clears only the notice; a blocking error stays until a load succeeds.
        _ui.value = _ui.value.copy(notice = null)
    }

    /**
     * Hides the notice the snackbar shows once it has been on screen for a short snackbar's time
     * (4 s); the screen restarts this for every new notice, which cancels the earlier wait.
     */
    suspend fun consumeNoticeForSnackbar() {
        delay(4_000)
        dismissNotice()
    }

    private companion object {
        // Sorts after ISO timestamps, so orders without a placed time land last.
        const val PLACED_AT_MISSING_SORT_KEY = "\uFFFF"

        // Statuses that close an order; such orders drop off the board.
        val TERMINAL = setOf("delivered", "cancelled", "rejected")
    }
}
