package ro.mirivio.staff.feature.waiter.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ro.mirivio.staff.core.gateway.RealtimeGateway
import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.core.realtime.RealtimeSubscription
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.domain.model.TableDraft
import ro.mirivio.staff.feature.waiter.domain.model.TableDraftLine
import ro.mirivio.staff.feature.waiter.domain.repository.TableOrderRepository


/** Lungimea maximă a notei de val. */
const val WAVE_NOTE_MAX = 500

@HiltViewModel
class TableOrderViewModel @Inject constructor(
    private val orders: TableOrderRepository,
    private val realtime: RealtimeGateway,
) : ViewModel() {

    private val state = MutableStateFlow(TableOrderUiState())
    val ui: StateFlow<TableOrderUiState> = state
    private var sessionId: String? = null
    private var subscription: RealtimeSubscription? = null

    // Conflict code the server returns when a sent line key is no longer in the draft.
    private val draftLineUnknown = "DRAFT_LINE_UNKNOWN"

    // One-shot confirmations; a slow collector drops the oldest instead of blocking the sender.
    private val toastEvents = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val toasts: SharedFlow<String> = toastEvents.asSharedFlow()

    /**
     * Idempotency key for a send. The same payload (same line keys + same
     * note) reuses the same key, so a retry of the same send replays it;
     * a different payload mints a fresh one.
     *
     * A failed send does not forget the key: only a successful send or a
     * draft conflict clears it.
     */
    private var sendKey: String? = null
    private var sendKeyPayload: List<String>? = null

    fun bind(sessionId: String) {
        // Binding the same session again is a no-op, so repeated calls from the screen don't
        // trigger reloads.
        if (this.sessionId == sessionId) return
        this.sessionId = sessionId
        reload()
    }

    /**
     * Subscribes to the table session's order events and reloads the
     * screen on each of them. Started and stopped from the screen.
     */
    fun realtimeStart() {
        // Without a bound session there is nothing to subscribe to. Errors trigger a reload, just
        // as events do.
        val id = sessionId ?: return
        subscription?.cancel()
        subscription = realtime.subscribe(
            channel = "private-table-sessions.$id",
            events = listOf(
                "OrderPlaced", "OrderStatusChanged", "OrderSectionReady",
            ),
            onConnected = {},
            onDown = { reload() },
            onEvent = { _, _ -> reload() },
        )
    }

    fun realtimeStop() {
        subscription?.cancel()
        subscription = null
    }

    override fun onCleared() {
        // Cancelled here as well, so a screen that never called realtimeStop leaves no live
        // subscription.
        subscription?.cancel()
        subscription = null
    }

    fun reload() {
        val id = sessionId ?: return
        // Loading is set and the old message is cleared before the fetches start. The message is
        // replaced once the draft result arrives.
        state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            val catalog = orders.catalog()
            val draft = orders.draft(id)
            val waves = orders.waves(id)
            // Draft and waves keep their previous values when their fetch fails. A failed catalog
            // fetch instead empties products and categories and sets catalogFailed. Only the draft
            // result feeds the error message.
            state.update { current ->
                current.copy(
                    loading = false,
                    products = (if (catalog is StaffResult.Success) catalog.value else null).orEmpty(),
                    categories = (if (catalog is StaffResult.Success) catalog.value else null).orEmpty()
                        .mapNotNull { it.category }
                        .distinct()
                        .sorted(),
                    draft = (if (draft is StaffResult.Success) draft.value else null) ?: current.draft,
                    waves = (if (waves is StaffResult.Success) waves.value else null) ?: current.waves,
                    error = draft.messageOrNull(),
                    catalogFailed = catalog !is StaffResult.Success,
                )
            }
        }
    }

    fun search(value: String) = state.update { it.copy(query = value) }

    fun selectCategory(value: String?) = state.update { it.copy(category = value) }

    fun dismissConfigurator() = state.update { it.copy(configuring = null) }

    fun dismissError() = state.update { it.copy(error = null) }

    fun productTapped(product: ProductDto) = configure(product)

    fun configure(product: ProductDto) = state.update { it.copy(configuring = product) }

    fun add(
        product: ProductDto,
        variantId: Long?,
        options: Map<Long, Int>,
        quantity: Int,
        note: String? = null,
    ) {
        val id = sessionId ?: return
        // Options chosen zero times, or a negative number of times, are left out of the request.
        val flattened = options.filterValues { it > 0 }
            // The repository takes option ids as Int.
            .map { (optionId, count) -> optionId.toInt() to count }
        // Read once before any add, so every unit of this add uses the same mode even if the
        // default changes meanwhile.
        val takeaway = state.value.defaultTakeaway
        mutate(closeConfigurator = true, onSuccess = { draft ->
            // Confirm what was added and how many lines the table now has to send.
            val where = if (takeaway) " la pachet" else ""
            toastEvents.tryEmit("«${product.name}»$where adăugat · ${draft.sendableCount} în comandă")
        }) {
            // One add per unit; once an add fails the remaining ones are skipped.
            var result = orders.addItem(id, product.id, variantId, flattened, note, takeaway)
            // For quantity 3 this makes the first add plus two more. For quantity 1 or less,
            // repeat runs zero times, so only the single first add happens.
            repeat(quantity - 1) {
                if (result is StaffResult.Success) {
                    result = orders.addItem(id, product.id, variantId, flattened, note, takeaway)
                }
            }
            // On a failed add, fetch the server's draft so units that already landed are shown.
            if (result !is StaffResult.Success) refreshDraft()
            result
        }
    }

    /** The table's takeaway default, applied to every new add. */
    fun setDefaultTakeaway(value: Boolean) = state.update { it.copy(defaultTakeaway = value) }

    /**
     * Flips one line between dine-in and takeaway by rebuilding it: ADD THE
     * SAME LINE IN THE NEW MODE FIRST, THEN REMOVE THE OLD ONE. If the
     * remove fails, the table holds a duplicate rather than losing the item.
     */
    fun toggleTakeaway(line: TableDraftLine) {
        val id = sessionId ?: return
        // One pivot at a time: between the add and the remove the draft holds both lines.
        if (state.value.busy) return
        if (!line.canRebuild) return
        val productId = line.productId.toLongOrNull() ?: return
        val variantId = line.variantId?.toLongOrNull()
        val target = !line.takeaway
        // Taken before the optimistic flip below, so a failed add can restore the row exactly as
        // it was.
        val snapshot = state.value.draft
        // Show the flipped row as in flight while the add and remove run;
        // the global `busy` keeps other actions from firing mid-pivot.
        state.update {
            it.copy(busy = true, error = null,
                takeawayLineKey = line.lineKey,
                draft = it.draft?.copy(lines = it.draft.lines.map { l ->
                    if (l.lineKey == line.lineKey) l.copy(takeaway = target) else l
                }))
        }
        viewModelScope.launch {
            var added = orders.addItem(id, productId, variantId, line.optionIds, line.note, target)
            // Re-add every unit of the line, then remove the old line key once.
            repeat(line.quantity - 1) {
                if (added is StaffResult.Success)
                    added = orders.addItem(id, productId, variantId, line.optionIds, line.note, target)
            }
            // A failed add ends the pivot here, before any removal is attempted.
            if (added !is StaffResult.Success) {
                // Roll the row back to the snapshot, adopt the server's draft so units that landed
                // are visible, and show the error.
                state.update { it.copy(draft = snapshot) }
                refreshDraft()
                state.update { it.copy(busy = false, error = message(added), takeawayLineKey = null) }
                return@launch
            }
            // Removal uses the old line key once, after all units were re-added, so a partial add
            // never deletes the original.
            when (val removed = orders.removeItem(id, line.lineKey)) {
                is StaffResult.Success -> state.update {
                    it.copy(busy = false, draft = removed.value, takeawayLineKey = null)
                }
                else -> {
                    // The add landed but the old row isn't out: fetch the
                    // server's draft so the duplicate is visible, and tell
                    // the waiter to remove it.
                    refreshDraft()
                    // Busy is cleared only after the refresh, so the waiter sees the server's
                    // draft together with the message.
                    state.update {
                        it.copy(busy = false, takeawayLineKey = null,
                            error = "„${line.name}” a fost adăugată ${if (target) "la pachet" else "la masă"}, dar " +
                                "linia veche n-a putut fi scoasă. Scoate-o tu — restul " +
                                "comenzii e neatins.")
                    }
                }
            }
        }
    }

    fun setQuantity(lineKey: String, quantity: Int) {
        val id = sessionId ?: return
        mutate { orders.updateQuantity(id, lineKey, quantity) }
    }

    fun remove(lineKey: String) {
        val id = sessionId ?: return
        mutate { orders.removeItem(id, lineKey) }
    }

    fun setWaveNote(value: String) {
        // Capped at 500 characters. Shorter input is kept unchanged.
        state.update { it.copy(waveNote = value.take(500)) }
    }

    fun send() {
        val id = sessionId ?: return
        val lines = state.value.draft?.lines.orEmpty()
        // Line-level, never draft-level: only the available lines are sent.
        val sentLines = lines.filter { it.available }
        val keys = sentLines.map { it.lineKey }
        // Empty sends return before busy is set, so nothing is left stuck in the busy state.
        if (keys.isEmpty() || state.value.busy) return
        // A blank or whitespace-only note counts as no note, both for the request and for the
        // idempotency payload.
        val note = state.value.waveNote.trim().ifEmpty { null }
        val key = sendKeyFor(keys, note)
        state.update { it.copy(busy = true, error = null) }
        viewModelScope.launch {
            when (val result = orders.send(id, keys, note, key)) {
                is StaffResult.Success -> {
                    // The key has been spent.
                    sendKey = null
                    sendKeyPayload = null
                    state.update {
                        it.copy(
                            waves = it.waves + result.value,
                            waveNote = "",
                        )
                    }
                    // Busy stays set until the refreshed draft is in place, so no action runs
                    // against the pre-send draft.
                    refreshDraft()
                    state.update { it.copy(busy = false) }
                }
                is StaffResult.Conflict -> {
                    // Split on the code, never the message text.
                    if (result.code == draftLineUnknown) {
                        // Busy is cleared inside this handler, after the draft refresh.
                        onDraftChangedUnderUs(attemptedNames = sentLines.map { it.name })
                    } else {
                        // Other conflicts keep the key, so resending the same payload reuses it.
                        state.update { it.copy(busy = false, error = message(result)) }
                    }
                }
                else -> {
                    // The key is kept so a retry of the same payload replays it.
                    state.update { it.copy(busy = false, error = message(result)) }
                }
            }
        }
    }

    /**
     * The key for THIS payload: reuses the current key while the payload is
     * unchanged, mints a new one otherwise.
     */
    private fun sendKeyFor(keys: List<String>, note: String?): String {
        // The note is appended after the keys, so line order matters. [k1, k2] with note "fără
        // ceapă" gives [k1, k2, "fără ceapă"], and [k2, k1] with the same note mints a different
        // key. A blank note was turned into null earlier, so it adds nothing.
        val payload = keys + listOfNotNull(note)
        if (sendKey == null || sendKeyPayload != payload) {
            sendKey = UUID.randomUUID().toString()
            sendKeyPayload = payload
        }
        // Non-null here: either the branch above just assigned it, or the condition found it
        // already set.
        return sendKey!!
    }

    private fun forgetSendKey() {
        sendKey = null
        sendKeyPayload = null
    }

    /**
     * Handles a send rejected because some of its lines are no longer in
     * the draft: drops the key, reloads the draft and names the attempted
     * lines that are gone from it.
     */
    private suspend fun onDraftChangedUnderUs(attemptedNames: List<String>) {
        // The key belonged to the old payload; a retry must get a fresh one.
        forgetSendKey()
        refreshDraft()
        // Attempted names missing from the fresh draft, counted per occurrence.
        val freshNames = state.value.draft?.lines.orEmpty().map { it.name }
        // Multiset difference: each fresh draft name cancels one matching attempted name. For
        // example, attempted [Margherita, Margherita, Cola] against fresh [Margherita] leaves gone
        // = [Margherita, Cola]. That gives size 2, and the message lists the distinct names.
        val gone = attemptedNames.toMutableList().also { names -> freshNames.forEach { names.remove(it) } }
        state.update {
            it.copy(busy = false, error = when {
                gone.isEmpty() -> "Draftul mesei s-a schimbat între timp. L-am reîncărcat — verifică și trimite din nou."
                gone.size == 1 -> "„${gone.first()}” nu mai e în draft — a scos-o altcineva. " +
                    "Restul e neatins; trimite din nou."
                else -> "${gone.size} linii au fost scoase din draft de altcineva (" +
                    "${gone.distinct().joinToString(", ")}). Restul e neatins; trimite din nou."
            })
        }
    }

    /** Cancels a sent wave and replaces it with the order the server returns. */
    fun cancelWave(orderId: String) {
        val id = sessionId ?: return
        if (state.value.busy) return
        state.update { it.copy(busy = true, error = null) }
        viewModelScope.launch {
            when (val result = orders.cancelWave(id, orderId)) {
                is StaffResult.Success -> {
                    // Adopt the order the server returned instead of emptying it locally.
                    state.update { current ->
                        current.copy(
                            busy = false,
                            waves = current.waves.map {
                                // Only the wave with the matching id is replaced. If none matches,
                                // the list is left as it was.
                                if (it.id == orderId) result.value else it
                            },
                        )
                    }
                }
                else -> {
                    state.update { it.copy(busy = false, error = message(result)) }
                }
            }
        }
    }

    private fun mutate(
        closeConfigurator: Boolean = false,
        onSuccess: (TableDraft) -> Unit = {},
        block: suspend () -> StaffResult<TableDraft>,
    ) {
        // Busy and the cleared message are set before the request, and the configurator closes
        // immediately when asked.
        state.update { it.copy(busy = true, error = null, configuring = if (closeConfigurator) null else it.configuring) }
        viewModelScope.launch {
            val result = block()
            when (result) {
                is StaffResult.Success -> state.update {
                    // On success the server's draft replaces the local one and any message is
                    // cleared.
                    it.copy(busy = false, draft = result.value, error = null)
                }
                else -> state.update { it.copy(busy = false, error = message(result)) }
            }
            // The callback is inside the coroutine but NOT in the update
            // lambda: update{} may re-run, and an effect there would run twice.
            if (result is StaffResult.Success) onSuccess(result.value)
        }
    }

    private suspend fun refreshDraft() {
        val id = sessionId ?: return
        val refreshed = orders.draft(id)
        // A failed refresh keeps the draft currently shown rather than clearing it.
        state.update { it.copy(draft = (if (refreshed is StaffResult.Success) refreshed.value else null) ?: it.draft) }
    }

    private fun StaffResult<*>.messageOrNull(): String? = when (this) {
        is StaffResult.Success -> null
        else -> message(this)
    }

    private fun message(result: StaffResult<*>): String? = when (result) {
        StaffResult.Offline -> "Ești offline. Reîncearcă după ce revine semnalul."
        // The "not sent twice" promise rests on send reusing its key for an unchanged payload.
        StaffResult.Timeout -> "Serverul nu a răspuns. Reîncearcă — nu se trimite de două ori."
        StaffResult.Unauthorized -> "Sesiunea de lucru a expirat. Autentifică-te din nou."
        is StaffResult.Forbidden -> result.message ?: "Nu mai ai acces la masa asta."
        is StaffResult.Conflict -> result.message
        is StaffResult.ValidationError -> result.message ?: "Configurația nu e completă."
        is StaffResult.ServerError -> result.message ?: "Serverul a întâmpinat o problemă."
        else -> "Comanda nu a putut fi actualizată."
    }
}
