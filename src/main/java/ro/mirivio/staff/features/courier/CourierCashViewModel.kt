/*
 * Drives a courier's cash-in-hand screen through a single CashState flow. On construction it shows
 * any cached session decoded from the store, then fetches the live one; fetch writes each
 * successful result back to the store or clears it. Closing a handover takes two steps: openClose
 * loads live figures into closeContext, then close submits the handed-over amount, and cancelClose
 * resets the sheet. A vanished session or a conflict triggers fetch again, so the screen follows
 * the server's view.
 */
package ro.mirivio.staff.features.courier

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ro.mirivio.staff.core.gateway.CourierCashGateway
import ro.mirivio.staff.core.gateway.CourierCashStore
import ro.mirivio.staff.core.network.CashCloseContextDto
import ro.mirivio.staff.core.network.CashSessionDto
import ro.mirivio.staff.core.network.WrappedCashSession
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.humanMessage

/**
 * Courier cash-in-hand screen: the open cash session and the open
 * handover close.
 */
class CourierCashViewModel @Inject constructor(
    private val gateway: CourierCashGateway,
    private val store: CourierCashStore,
) : ViewModel() {

    /**
     * With ignoreUnknownKeys, the stored session JSON still decodes if it holds fields that
     * WrappedCashSession does not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    data class CashState(
        val loading: Boolean = true,
        val session: CashSessionDto? = null,
        val fromCache: Boolean = false,
        /** Handover close in flight. */
        val closing: Boolean = false,
        /** Fresh live figures for the close sheet. */
        val closeContext: CashCloseContextDto? = null,
        /** Set when the backend requires a note for the close. */
        val noteRequired: Boolean = false,
        /** Closed handover summary. */
        val closed: CashSessionDto? = null,
        /** Transient notice text (gates, offline, conflict). */
        val notice: String? = null,
        val error: String? = null,
    )

    private val state = MutableStateFlow(CashState())
    val ui: StateFlow<CashState> = state

    init {
        // A stored string that fails to decode is swallowed by runCatching, so loading stays true
        // and nothing is shown until fetch completes.
        store.loadCashSession()?.let { stored ->
            val cached = runCatching { json.decodeFromString<WrappedCashSession>(stored).data }.getOrNull()
            if (cached != null) state.update { it.copy(loading = false, session = cached, fromCache = true) }
        }
        // This runs after the cache is applied, so live data replaces it and a successful fetch
        // sets fromCache back to false.
        refresh()
    }

    fun refresh() {
        viewModelScope.launch { fetch() }
    }

    /** Fetch the live figures for the close sheet; surfaces offline/HTTP outcomes. */
    fun openClose() {
        viewModelScope.launch {
            when (val r = gateway.cashCloseContext()) {
                is StaffResult.Success -> {
                    // A successful response with no value means the server has no open session, so
                    // the sheet stays closed and fetch reloads the session state.
                    if (r.value == null) {
                        // Session vanished meanwhile — reconcile.
                        state.update { it.copy(notice = "Tura s-a închis între timp — se recitește.") }
                        fetch()
                    } else {
                        state.update { it.copy(closeContext = r.value) }
                    }
                }
                StaffResult.Offline, StaffResult.Timeout -> state.update {
                    it.copy(notice = "Nu s-a putut deschide închiderea — verifică rețeaua.")
                }
                else -> state.update { it.copy(notice = humanMessage(r)) }
            }
        }
    }

    fun cancelClose() {
        state.update { it.copy(closeContext = null, noteRequired = false) }
    }

    /** Close the handover; a blank note is sent as null. */
    fun close(handedOver: Double, note: String?) {
        // closing is set synchronously before launching, so a second tap that arrives while a
        // request is in flight returns here. Every result branch below resets closing to false.
        if (state.value.closing) return
        state.update { it.copy(closing = true) }
        viewModelScope.launch {
            // The note is trimmed, and an empty result is sent as null, so a note of "   " goes
            // out as null.
            when (val r = gateway.closeCashSession(handedOver, note?.trim()?.takeIf { it.isNotEmpty() })) {
                is StaffResult.Success -> {
                    // The store is cleared before the state changes, so a recreated screen does
                    // not restore the closed session from the cache.
                    store.clearCashSession()
                    state.update {
                        it.copy(
                            closing = false,
                            noteRequired = false,
                            closeContext = null,
                            session = null,
                            closed = r.value,
                        )
                    }
                }
                is StaffResult.ValidationError -> when (r.code) {
                    "cash_note_required" -> state.update {
                        // This shows the server's own message rather than humanMessage, and
                        // noteRequired stays set until a close succeeds or cancelClose resets it.
                        it.copy(closing = false, noteRequired = true, notice = r.message)
                    }
                    else -> state.update { it.copy(closing = false, notice = humanMessage(r)) }
                }
                is StaffResult.Conflict -> {
                    // Reconcile with the server.
                    state.update { it.copy(closing = false, closeContext = null, notice = r.message) }
                    // After a conflict, closeContext is dropped and the session is reloaded, so
                    // the user has to reopen the sheet with fresh figures.
                    fetch()
                }
                StaffResult.Offline, StaffResult.Timeout -> state.update {
                    it.copy(closing = false, notice = "Nu s-a trimis — verifică rețeaua și apasă din nou.")
                }
                else -> state.update { it.copy(closing = false, notice = humanMessage(r)) }
            }
        }
    }

    fun dismissNotice() {
        state.update { it.copy(notice = null) }
    }

    private suspend fun fetch() {
        when (val result = gateway.cashSession()) {
            is StaffResult.Success -> {
                val value = result.value
                if (value == null) {
                    // A null session from the server also removes the stored copy, so the next
                    // launch does not show a stale cached session.
                    store.clearCashSession()
                } else {
                    store.saveCashSession(json.encodeToString(WrappedCashSession(value)))
                }
                state.update { it.copy(loading = false, session = value, fromCache = false, error = null) }
            }
            // Offline or timeout keeps the current session and leaves error unchanged; fromCache
            // becomes true only if a session is already shown.
            StaffResult.Offline, StaffResult.Timeout ->
                state.update { it.copy(loading = false, fromCache = it.session != null) }
            else -> state.update {
                // A full-screen error appears only when there is no session to show. Otherwise the
                // same message goes to notice, so the existing figures stay visible.
                it.copy(
                    loading = false,
                    error = if (it.session == null) humanMessage(result) else it.error,
                    notice = if (it.session != null) humanMessage(result) else it.notice,
                )
            }
        }
    }
}
