/*
 * Backs the courier screen by loading deliveries from the gateway and turning them into cards on
 * one UI state flow. `refresh` stores the last good list in `deliveries`, and `render` builds
 * cards from it plus the handover queue and the `inFlight` set. `preiau` claims an order if
 * needed, then marks it picked up, editing `deliveries` locally before any reload. The handover
 * queue, push signals and realtime events never carry data in; each one either re-renders or calls
 * `refresh`. `realtimeStart` waits on a restaurant id that `init` resolves once, so it may be
 * called before that lookup finishes.
 */
package ro.mirivio.staff.features.courier

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

import ro.mirivio.staff.core.gateway.CourierGateway
import ro.mirivio.staff.core.gateway.PushGateway
import ro.mirivio.staff.core.gateway.RealtimeGateway
import ro.mirivio.staff.core.handover.HandoverOutcome
import ro.mirivio.staff.core.handover.HandoverQueue
import ro.mirivio.staff.core.location.HandoverPinCapture
import ro.mirivio.staff.core.network.DeliveryDto
import ro.mirivio.staff.core.realtime.RealtimeSubscription
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.humanMessage
import ro.mirivio.staff.core.sound.SoundPlayer

class CourierViewModel @Inject constructor(
    private val gateway: CourierGateway,
    private val realtime: RealtimeGateway,
    private val push: PushGateway,
    private val sound: SoundPlayer,
    internal val handovers: HandoverQueue,
    // The PIN capture flow behind "Predau comanda".
    private val pinCapture: HandoverPinCapture,
) : ViewModel() {

    /**
     * Writable holder for all screen state; every change goes through `update`, and `ui` exposes
     * it read-only.
     */
    internal val state = MutableStateFlow(CourierUiState())
    val ui: StateFlow<CourierUiState> = state

    /**
     * The last successful list, also edited in place by `preiau` between reloads.
     */
    private var deliveries: List<DeliveryDto> = emptyList()
    /**
     * Ids with a `preiau` call running; each id is added on entry and removed only in `finish`.
     */
    private var inFlight: Set<String> = emptySet()
    /**
     * Null until the first successful load, which is how that load stays silent.
     */
    private var seenFreeIds: Set<String>? = null     // for the new-order beep
    private var subscription: RealtimeSubscription? = null
    private var realtimeJob: Job? = null
    /**
     * Completed exactly once in `init`; a missing id or a failed lookup becomes -1.
     */
    private val restaurantId = CompletableDeferred<Long>()

    init {
        // Queued handovers, published alongside the deliveries.
        viewModelScope.launch {
            // Cards are rebuilt on every queue change because the pending handovers decide which
            // deliveries are hidden.
            handovers.state.collect { queueState ->
                state.update {
                    it.copy(
                        cards = render(),
                        handovers = queueState,
                        blockedHandovers = handovers.blocked().map { op ->
                            BlockedHandoverUi(
                                op.idempotencyKey,
                                op.publicId,
                                op.blockedMessage ?: "Serverul a refuzat predarea.",
                            )
                        },
                    )
                }
            }
        }
        viewModelScope.launch {
            // A handover went through: reload the list.
            handovers.events.collect { (_, outcome) ->
                if (outcome is HandoverOutcome.Done || outcome is HandoverOutcome.AlreadyDone) {
                    refresh()
                }
            }
        }

        // The first load runs before the restaurant id resolves, and `deliveries` is empty, so
        // `loading` becomes true.
        refresh()
        viewModelScope.launch {
            // No restaurant => -1, so no channel is opened.
            restaurantId.complete(
                when (val r = gateway.restaurantId()) {
                    is StaffResult.Success -> r.value ?: -1L
                    else -> -1L
                },
            )
        }
        // A push signal triggers a refresh.
        viewModelScope.launch { push.refreshSignals.collect { refresh() } }
    }

    /** Pure: derives every card from business data + the in-flight set. */
    internal fun render(): List<CourierCardUi> {
        // An order being handed over in-flight must NOT also render as a plain
        // "Predau comanda" card.
        val pendingIds = handovers.pending().filter { !it.blocked }.map { it.publicId }.toSet()
        // With deliveries A and B and an unblocked pending handover for B, only A is shown. If
        // that handover is blocked, B shows again as a card.
        return deliveries
            .filter { it.public_id !in pendingIds }
            .map { it.toCourierCardUi(it.public_id in inFlight) }
    }

    private fun publish() {
        state.update { it.copy(cards = render()) }
    }

    /**
     * The full-screen `loading` flag is set only when nothing is shown yet and this is not a pull;
     * a pull sets `refreshing` instead.
     */
    fun refresh(pullToRefresh: Boolean = false) {
        state.update {
            it.copy(
                loading = deliveries.isEmpty() && !pullToRefresh,
                refreshing = pullToRefresh,
            )
        }
        viewModelScope.launch {
            when (val r = gateway.deliveries()) {
                is StaffResult.Success -> {
                    val dtos = r.value.items
                    // A free order not seen on the previous load beeps; the first
                    // load stays silent.
                    val newIds = seenFreeIds
                    // Orders already mine never count as new. With seen {A} and now-free [A, C], C
                    // is unseen, so it beeps; with now-free [A] it stays silent.
                    val nowFree = dtos.filterNot { it.mine }.map { it.public_id }
                    if (newIds != null && nowFree.any { it !in newIds }) sound.newDeliveryBeep()
                    // Replaced on every successful load, so an order that drops out and later
                    // returns beeps again.
                    seenFreeIds = nowFree.toSet()

                    deliveries = dtos
                    state.update {
                        it.copy(loading = false, refreshing = false, cards = render(),
                            error = null, skippedCount = r.value.skipped)
                    }
                }
                else -> state.update {
                    it.copy(
                        loading = false, refreshing = false,
                        error = if (deliveries.isEmpty()) r.humanMessage() else it.error,
                        notice = if (deliveries.isNotEmpty()) r.humanMessage() else it.notice,
                    )
                }
            }
        }
    }

    /**
     * "Preiau": claims the order if it is not mine yet, then marks it
     * picked_up so the delivery starts right away. An order whose status is
     * "delivered" leaves the list.
     */
    fun preiau(publicId: String) {
        // A repeat tap while the first call is still running is ignored.
        if (publicId in inFlight) return
        inFlight = inFlight + publicId
        // Re-renders at once so the card shows as busy before any network call.
        publish()

        viewModelScope.launch {
            // If the card has vanished, `current` is null, so the claim is skipped and only the
            // progress call is made.
            val current = deliveries.firstOrNull { it.public_id == publicId }

            if (current != null && !current.mine) {
                when (val c = gateway.claim(publicId)) {
                    is StaffResult.Success -> {
                        // The server's copy from the claim replaces the local one, so `mine` and
                        // the other fields come from the response.
                        deliveries = deliveries.map {
                            if (it.public_id == publicId) c.value else it
                        }
                        publish()
                    }
                    is StaffResult.Conflict -> {
                        finish(publicId, notice = c.message)
                        refresh()       // drop the stale card, never guess
                        return@launch
                    }
                    // No reload here because the network is down, and the card stays as it was.
                    StaffResult.Offline, StaffResult.Timeout -> {
                        finish(
                            publicId,
                            notice = "Nu s-a trimis — verifică rețeaua și apasă din nou.",
                        )
                        return@launch
                    }
                    else -> { finish(publicId, notice = c.humanMessage()); return@launch }
                }
            }

            // Reached for orders already mine and after a successful claim.
            when (val p = gateway.progress(publicId, "picked_up")) {
                is StaffResult.Success -> {
                    // Stay assigned; once delivering, the only next step is "delivered".
                    deliveries = deliveries.map {
                        if (it.public_id == publicId) it.copy(
                            status = p.value.order_status,
                            delivery_status = p.value.delivery_status,
                            mine = true,
                            allowed_transitions = if (p.value.order_status == "delivering") {
                                listOf("delivered")
                            } else {
                                it.allowed_transitions
                            },
                        ) else it
                    }.filter { it.status != "delivered" }
                    // Runs after the filter above, so an order reported as `delivered` has already
                    // left the list.
                    finish(publicId, notice = null)
                }
                is StaffResult.Conflict -> {
                    // The claim may already have succeeded, so the message says the order is
                    // yours, and the reload resyncs it.
                    finish(
                        publicId,
                        notice = "Preluarea nu s-a înregistrat: ${p.message} Comanda e a ta — apasă PREIAU din nou.",
                    )
                    refresh()
                }
                StaffResult.Offline, StaffResult.Timeout -> {
                    finish(
                        publicId,
                        notice = "Comanda e a ta, dar preluarea nu s-a trimis — verifică rețeaua și apasă PREIAU din nou.",
                    )
                }
                else -> {
                    finish(
                        publicId,
                        notice = "Comanda e a ta, dar preluarea n-a mers: ${p.humanMessage()} Apasă PREIAU din nou.",
                    )
                    refresh()
                }
            }
        }
    }

    /** "Predau comanda" — opens the PIN capture for this delivery. */
    fun predau(publicId: String) {
        // Only starts the PIN flow; cards and `inFlight` are not changed here.
        pinCapture.begin(publicId)
    }

    /**
     * A null notice keeps the current notice rather than clearing it.
     */
    private fun finish(publicId: String, notice: String?) {
        inFlight = inFlight - publicId
        state.update { it.copy(cards = render(), notice = notice ?: it.notice) }
    }

    fun dismissNotice() = state.update { it.copy(notice = null) }

    /**
     * Opens the live subscription for the restaurant's deliveries channel. A
     * push tells us to refresh, never the payload: an event here re-renders
     * from business data, it updates nothing by itself.
     */
    fun realtimeStart() {
        // Cancelling first keeps a repeated start from leaving two jobs waiting on the id.
        realtimeJob?.cancel()
        realtimeJob = viewModelScope.launch {
            val id = restaurantId.await()
            // Any non-positive id, including the -1 fallback, opens nothing.
            if (id <= 0L) return@launch                 // no restaurant: no channel
            // The old subscription is closed before a new one replaces it.
            subscription?.cancel()
            subscription = realtime.subscribe(
                "private-deliveries.$id",
                listOf("OrderStatusChanged"),
                {
                    // The first handler marks the screen live and reloads to catch changes missed
                    // while disconnected. The second clears `live`, and the third reloads on any
                    // event, ignoring both arguments.
                    state.update { it.copy(live = true) }
                    refresh()
                },
                { state.update { it.copy(live = false) } },
                { _, _ -> refresh() },
            )
        }
    }

    /**
     * Also cancels a start still waiting on the restaurant id, so no channel opens after a stop.
     */
    fun realtimeStop() {
        realtimeJob?.cancel()
        realtimeJob = null
        subscription?.cancel()
        subscription = null
        state.update { it.copy(live = false) }
    }

    /** "Retrimite" — retries the pending handovers once. */
    fun retryHandovers() {
        // Runs in `viewModelScope`, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch { handovers.retryPending() }
    }

    /**
     * "Renunță la predare" — discards a BLOCKED session. If the queue refuses,
     * a notice says nothing was discarded.
     */
    fun discardHandover(idempotencyKey: String) {
        // A false result from the queue means nothing was removed.
        if (!handovers.discard(idempotencyKey)) {
            state.update { it.copy(notice = "Predarea nu mai e oprită — nu s-a aruncat nimic.") }
        }
    }

    /**
     * Coroutines in `viewModelScope` are cancelled by the lifecycle library; the subscription is
     * not tied to that scope, so it is closed here.
     */
    override fun onCleared() {
        subscription?.cancel()
        subscription = null
    }
}
