/*
 * Drives the undelivered-closure screen for one order. It loads the order number through the
 * gateway, then collects a reason kind, a note and a customer action into a single State flow
 * before handing the closure body to the handover queue. The user methods change state only
 * through _ui.update, and submit validates and sends the same snapshot. Every queue outcome ends
 * the screen with done set and decides the notice shown. markNotice checks the action that was
 * actually sent against the response, to warn when the customer could not be marked.
 */
package ro.mirivio.staff.features.courier

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import ro.mirivio.staff.core.gateway.CourierGateway
import ro.mirivio.staff.core.handover.HandoverOutcome
import ro.mirivio.staff.core.handover.HandoverQueue
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.humanMessage

/**
 * Undelivered closure. The body carries the reason kind, the trimmed note and the
 * customer action; the action is chosen explicitly, and BLOCKED needs a
 * confirmation before it is applied.
 */
class CourierUndeliveredViewModel @Inject constructor(
    private val gateway: CourierGateway,
    private val queue: HandoverQueue,
    savedState: SavedStateHandle,
) : ViewModel() {

    /** The three customer actions the closure lets the courier choose. */
    enum class CustomerAction(val code: String) {
        /** Mark the customer for watching. */
        WATCH("watch"),

        /** Block the customer — confirmed before it applies. */
        BLOCKED("blocked"),

        /** Do nothing about the customer. */
        NONE("none"),
    }

    /**
     * Single snapshot of the screen; loading stays true until load() finishes either way, and
     * error is set only when the detail call does not succeed.
     */
    data class State(
        val loading: Boolean = true,
        val orderNumber: String? = null,
        val error: String? = null,
        val kind: String? = null,
        val note: String = "",
        val action: CustomerAction? = null,
        val confirmingBlock: Boolean = false,
        val busy: Boolean = false,
        val done: Boolean = false,
        val queued: Boolean = false,
        val notice: String? = null,
        val blocked: Boolean = false,
    ) {
        /**
         * The note is measured after trimming, so with MIN_NOTE 3 a note of "  ab  " is too short
         * while " abc" passes; busy keeps a second submit out while send is running.
         */
        val canSubmit: Boolean
            get() = !busy && kind != null && action != null && note.trim().length >= MIN_NOTE
    }

    /**
     * Read once at construction; a missing key throws, so the screen cannot be built without an
     * order id.
     */
    private val publicId: String = savedState["publicId"] ?: error("închidere fără publicId")

    private val _ui = MutableStateFlow(State())
    val ui: StateFlow<State> = _ui

    /** The customer action carried by the last body handed to send(). */
    private var sentAction: CustomerAction? = null

    init {
        viewModelScope.launch { load() }
    }

    private suspend fun load() {
        when (val result = gateway.detail(publicId)) {
            is StaffResult.Success ->
                _ui.update { it.copy(loading = false, orderNumber = result.value.order_number, error = null) }
            else ->
                _ui.update { it.copy(loading = false, error = result.humanMessage()) }
        }
    }

    fun chooseKind(kind: String) {
        _ui.update { it.copy(kind = kind, notice = null) }
    }

    fun editNote(text: String) {
        // Notes longer than MAX_NOTE are cut to their first 500 characters rather than rejected;
        // trimming only happens at submit.
        _ui.update { it.copy(note = text.take(MAX_NOTE), notice = null) }
    }

    fun chooseAction(action: CustomerAction) {
        _ui.update {
            // Picking BLOCKED from another action only opens the confirmation and leaves the
            // previous action in place until confirmBlock sets it; picking it again once it is
            // already BLOCKED assigns it directly.
            if (action == CustomerAction.BLOCKED && it.action != CustomerAction.BLOCKED) {
                it.copy(confirmingBlock = true, notice = null)
            } else {
                it.copy(action = action, notice = null)
            }
        }
    }

    fun confirmBlock() {
        _ui.update { it.copy(action = CustomerAction.BLOCKED, confirmingBlock = false) }
    }

    /**
     * Closing the dialog keeps whatever action was chosen before BLOCKED was tapped.
     */
    fun dismissBlockConfirm() {
        _ui.update { it.copy(confirmingBlock = false) }
    }

    fun dismissNotice() {
        _ui.update { it.copy(notice = null) }
    }

    fun submit() {
        val current = _ui.value
        // The body below is built from this same validated snapshot, so edits made after this
        // point cannot change what is sent.
        if (!current.canSubmit) return
        // blocked is reset so a flag from an earlier outcome does not carry over to this attempt.
        _ui.update { it.copy(busy = true, notice = null, blocked = false) }
        val body =
            JsonObject(
                mapOf(
                    "reason_kind" to JsonPrimitive(checkNotNull(current.kind)),
                    "note" to JsonPrimitive(current.note.trim()),
                    "customer_action" to JsonPrimitive(checkNotNull(current.action).code),
                ),
            )
        // Remembered for markNotice, which reads the response after the state may have changed.
        sentAction = current.action
        viewModelScope.launch { send(body) }
    }

    private suspend fun send(body: JsonObject) {
        when (val outcome = queue.submitUndelivered(publicId, body)) {
            is HandoverOutcome.Done ->
                _ui.update {
                    it.copy(busy = false, done = true, notice = markNotice(outcome.body))
                }
            HandoverOutcome.Queued ->
                _ui.update {
                    it.copy(
                        busy = false,
                        done = true,
                        queued = true,
                        notice = "Fără semnal — închiderea pleacă singură la reconectare.",
                    )
                }
            is HandoverOutcome.InFlight ->
                _ui.update { it.copy(busy = false, done = true, notice = outcome.message) }
            is HandoverOutcome.AlreadyDone ->
                _ui.update { it.copy(busy = false, done = true, notice = outcome.message) }
            is HandoverOutcome.Blocked ->
                _ui.update { it.copy(busy = false, done = true, notice = outcome.message, blocked = true) }
        }
    }

    /**
     * When the courier asked for an action against the customer but the response
     * reports `data.customer_marked` as false, returns a notice saying so; otherwise null.
     */
    private fun markNotice(raw: String): String? {
        // The requested action is the one carried by the body that was sent, not the current state.
        val requested = sentAction
        // No warning is needed when nothing was sent or the courier asked for no action against
        // the customer.
        if (requested == null || requested == CustomerAction.NONE) return null
        // A parse failure, a missing key or a level that is not the expected JSON type yields
        // null, which leads to no notice.
        val marked =
            runCatching { WIRE.parseToJsonElement(raw) }
                .getOrNull()
                ?.let { it as? JsonObject }
                ?.get("data")
                ?.let { it as? JsonObject }
                ?.get("customer_marked")
                ?.let { it as? JsonPrimitive }?.content

        // Only an explicit false warns; a true, a missing field or an unreadable body returns
        // null.
        return if (marked == "false") {
            "Comanda e închisă, dar clientul NU a putut fi marcat — nu are telefon salvat."
        } else {
            null
        }
    }

    private companion object {
        const val MIN_NOTE = 3
        /**
         * Ignores extra keys in the response, which is only read here to find customer_marked.
         */
        val WIRE = Json { ignoreUnknownKeys = true }
        const val MAX_NOTE = 500
    }
}
