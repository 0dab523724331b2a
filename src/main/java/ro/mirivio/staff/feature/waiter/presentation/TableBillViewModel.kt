package ro.mirivio.staff.feature.waiter.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.HttpURLConnection
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.data.offline.OspatarOutbox
import ro.mirivio.staff.feature.waiter.data.offline.OutboxEntry
import ro.mirivio.staff.feature.waiter.data.offline.OutboxKind
import ro.mirivio.staff.feature.waiter.data.offline.OutboxVerdict
import ro.mirivio.staff.feature.waiter.data.offline.PaymentPayload
import ro.mirivio.staff.feature.waiter.domain.model.CloseIntent
import ro.mirivio.staff.feature.waiter.domain.model.PaymentIntent
import ro.mirivio.staff.feature.waiter.domain.model.PaymentMethod
import ro.mirivio.staff.feature.waiter.domain.repository.TableBillRepository
import ro.mirivio.staff.feature.waiter.presentation.ospatar.NotaViewModel

/**
 * Nota de plată a unei mese: încărcare, încasări (directe sau prin coada
 * offline), împărțire egală și închiderea mesei.
 */
class TableBillViewModel @Inject constructor(
    private val bills: TableBillRepository,
    private val outbox: OspatarOutbox,
) : ViewModel() {

    /** Sesiunea nu stă în state: se setează prin [bind]. */
    private var sessionId: String? = null

    private val state = MutableStateFlow(TableBillUiState())
    val ui: StateFlow<TableBillUiState> = state

    fun bind(sessionId: String) {
        this.sessionId = sessionId
    }

    /** Deschide ecranul și reîncarcă nota + plățile. */
    fun open() {
        state.update { it.copy(open = true) }
        reload()
    }

    /** Ca OpenBillAndNotes: leagă și deschide nota de plată, apoi notele (fără linii) pe aceeași sesiune. */
    fun load(sessionId: String, nota: NotaViewModel) {
        bind(sessionId)
        open()
        nota.bind(sessionId, "", false)
    }

    fun dismiss() = state.update {
        it.copy(
            open = false,
            confirming = null,
            splitParts = emptyList(),
        )
    }

    fun dismissError() = state.update {
        it.copy(error = null)
    }

    fun dismissFiscalError() = state.update { it.copy(fiscalError = null) }

    /** Chelnerul a renunțat: nimic nu pleacă aici — nici conexiunea nu se pornește. */
    fun cancelConfirmation() = state.update { it.copy(confirming = null) }

    /**
     * Reîncarcă nota și plățile, apoi actualizează starea o singură dată;
     * ce nu s-a putut citi își păstrează valoarea anterioară.
     */
    fun reload() {
        // Without bind, reload, pay and close do nothing.
        val id = sessionId ?: return
        state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            val billResult = bills.bill(id)
            val paymentsResult = bills.payments(id)
            // Only a failed bill read sets the error. A failed payments read just keeps the old
            // list. sessionExpired is recomputed from both results, so a successful reload clears
            // it.
            state.update {
                it.copy(
                    loading = false,
                    bill = (billResult as? StaffResult.Success)?.value ?: it.bill,
                    payments = (paymentsResult as? StaffResult.Success)?.value ?: it.payments,
                    error = if (billResult is StaffResult.Success) null else billResult.message(),
                    sessionExpired = billResult is StaffResult.Unauthorized ||
                        paymentsResult is StaffResult.Unauthorized,
                )
            }
        }
    }

    /** Încasează tot restul notei. */
    fun payAll(method: PaymentMethod) {
        // Uses the remaining amount from the last reload. A zero or negative remainder sends
        // nothing.
        val remaining = state.value.bill?.remaining ?: return
        if (remaining <= 0.0) return
        pay(PaymentIntent(amount = remaining, method = method))
    }

    /**
     * Încasează exact [amount]. Cu [tableNoteId], plata privește o singură notă,
     * împreună cu restul văzut pe ea ([noteRemainingSeen]).
     */
    fun payExact(
        amount: Double,
        method: PaymentMethod,
        tableNoteId: String? = null,
        noteRemainingSeen: Double? = null,
    ) {
        if (amount <= 0.0) return
        pay(
            PaymentIntent(
                amount = amount,
                method = method,
                tableNoteId = tableNoteId,
                noteRemainingSeen = noteRemainingSeen,
            ),
        )
    }

    /**
     * Cere confirmarea unei plăți parțiale; nimic nu pleacă spre server
     * până la [confirmPayment].
     */
    fun requestPayment(amount: Double, method: PaymentMethod) {
        val bill = state.value.bill ?: return
        if (amount <= 0.0) return
        state.update {
            it.copy(
                confirming = PaymentConfirmation(
                    amount = amount,
                    method = method,
                    billTotal = bill.total,
                    remainingBefore = bill.remaining,
                ),
            )
        }
    }

    /** Confirmare explicită: trimite plata cerută în [requestPayment]. */
    fun confirmPayment() {
        val c = state.value.confirming ?: return
        state.update { it.copy(confirming = null) }
        // Cleared before sending, so a second confirm finds nothing to resend. The intent carries
        // no note, so it applies to the whole table.
        pay(PaymentIntent(amount = c.amount, method = c.method))
    }

    /** Reîncearcă plata pentru care bonul fiscal nu s-a emis. */
    fun retryFiscal() {
        // Cleared first. pay may set a new fiscalError if the retry gets another 503.
        val retry = state.value.fiscalError?.intent ?: return
        state.update { it.copy(fiscalError = null) }
        pay(retry)
    }

    /** Împarte nota curentă în [parts] părți egale; fără notă, lista rămâne goală. */
    fun splitEqually(parts: Int) {
        state.update { it.copy(splitParts = it.bill?.splitEqually(parts) ?: emptyList()) }
    }

    fun clearSplit() = state.update { it.copy(splitParts = emptyList()) }

    fun onCloseReasonChanged(value: String) =
        state.update { it.copy(closeReason = value, error = null) }

    /** Închide masa cu motivul completat, dacă starea permite trimiterea. */
    fun close() {
        val id = sessionId ?: return
        // busy blocks a second close while one is in flight.
        if (state.value.busy) return
        if (!state.value.canSubmitClose) return
        val reason = state.value.closeReasonForRequest
        state.update { it.copy(busy = true, error = null) }
        viewModelScope.launch {
            when (val result = bills.close(id, CloseIntent(reason))) {
                is StaffResult.Success -> state.update {
                    it.copy(
                        busy = false,
                        closed = true,
                        bill = result.value.bill ?: it.bill,
                    )
                }
                else -> state.update {
                    it.copy(
                        busy = false,
                        error = result.message(),
                        sessionExpired = expirat(result, it),
                    )
                }
            }
        }
    }

    /** Are sesiunea intrări încă vii în coada offline? */
    private fun queueHasPendingFor(sessionId: String): Boolean = outbox.entries.value.any { e ->
        e.sessionId == sessionId && !e.dead
    }

    private fun pay(intent: PaymentIntent) {
        val id = sessionId ?: return
        if (state.value.busy) return
        // When the session still has live entries in the offline queue, the payment is queued
        // instead of sent, so it never goes out ahead of them.
        if (queueHasPendingFor(id)) {
            enqueuePayment(id, intent)
            return
        }
        state.update { it.copy(busy = true, error = null, fiscalError = null) }
        viewModelScope.launch {
            // Every failure path in oPlata or enqueuePayment already clears busy, so only a
            // confirmed payment resets it here, clears the split and reloads.
            if (oPlata(id, intent)) {
                state.update { it.copy(busy = false, splitParts = emptyList()) }
                reload()
            }
        }
    }

    /**
     * Plată mixtă: două încasări pe rând, pe aceeași notă sau masă;
     * a doua pleacă doar dacă prima a reușit.
     */
    fun payMixed(
        first: Double,
        firstMethod: PaymentMethod,
        second: Double,
        secondMethod: PaymentMethod,
        tableNoteId: String? = null,
        noteRemainingSeen: Double? = null,
    ) {
        val id = sessionId ?: return
        if (state.value.busy) return
        if (first <= 0.0 || second <= 0.0) return
        // Cu intrări în coadă, cele două părți nu pot aștepta amândouă rețeaua.
        if (queueHasPendingFor(id)) {
            state.update {
                // Nothing is sent or queued. Both parts must go out over the network now.
                it.copy(error = TableBillViewModel.MIXTA_CERE_RETEA)
            }
            return
        }
        state.update { it.copy(busy = true, error = null, fiscalError = null) }
        viewModelScope.launch {
            if (!oPlata(id, PaymentIntent(first, firstMethod, tableNoteId = tableNoteId, noteRemainingSeen = noteRemainingSeen))) {
                state.update {
                    // oPlata has already cleared busy and set its own error. The notice is
                    // appended to that error, and trim drops the leading space when the error was
                    // null, as it is after queueing.
                    it.copy(error = (it.error.orEmpty() + " " + TableBillViewModel.DOAR_PRIMA_PARTE).trim())
                }
                return@launch
            }
            // If the second part fails, the first stays collected. oPlata has already set the
            // error and cleared busy; the bill and payments are refreshed without clearing it.
            val ok = oPlata(id, PaymentIntent(second, secondMethod, tableNoteId = tableNoteId, noteRemainingSeen = noteRemainingSeen))
            if (ok) {
                state.update { it.copy(busy = false, splitParts = emptyList()) }
                reload()
            } else {
                val billResult = bills.bill(id)
                val paymentsResult = bills.payments(id)
                state.update {
                    it.copy(
                        bill = (billResult as? StaffResult.Success)?.value ?: it.bill,
                        payments = (paymentsResult as? StaffResult.Success)?.value ?: it.payments,
                    )
                }
            }
        }
    }

    /** Trimite plata; întoarce true doar dacă serverul a confirmat-o. */
    private suspend fun oPlata(id: String, intent: PaymentIntent): Boolean =
        when (val result = bills.pay(id, intent)) {
            is StaffResult.Success -> {
                // Counts each confirmed payment, so a mixed payment adds 2.
                state.update { it.copy(incasariReusite = it.incasariReusite + 1) }
                true
            }
            is StaffResult.ServerError -> {
                // 503: bonul fiscal nu s-a emis; plata rămâne de reîncercat prin retryFiscal.
                if (result.statusCode == HttpURLConnection.HTTP_UNAVAILABLE) {
                    state.update {
                        it.copy(
                            busy = false,
                            fiscalError = FiscalFailure(
                                message = result.message
                                    ?: "Bonul fiscal nu s-a emis. Încasarea NU a fost înregistrată.",
                                intent = intent,
                            ),
                        )
                    }
                } else {
                    state.update { it.copy(busy = false, error = result.message()) }
                }
                false
            }
            else -> {
                // Only a RETRY verdict queues the payment. Every other result ends with busy
                // cleared and the error shown.
                val verdict = OutboxVerdict.of(result)
                // La RETRY plata intră în coadă; altfel se arată eroarea.
                if (verdict == OutboxVerdict.RETRY) enqueuePayment(id, intent, result.message())
                else state.update { it.copy(busy = false, error = result.message()) }
                false
            }
        }

    /**
     * Pune plata în coada offline, dacă nu se ciocnește cu plățile deja
     * puse în coadă pentru aceeași sesiune.
     */
    private fun enqueuePayment(
        sessionId: String,
        intent: PaymentIntent,
        unknownReason: String? = null,
    ) {
        // Nota fiecărei plăți din coadă; null dacă payloadul nu se poate citi.
        val inCoada = outbox.entries.value
            .filter { e -> e.sessionId == sessionId && e.kind == OutboxKind.PAYMENT && !e.dead }
            .map { e ->
                runCatching { Json.decodeFromString(PaymentPayload.serializer(), e.payload) }
                    .getOrNull()
                    ?.let { NotaInCoada(it.tableNoteId) }
            }
        // Aceeași notă (sau toată masa) așteaptă deja în coadă.
        if (inCoada.any { it != null && it.tableNoteId == intent.tableNoteId }) {
            state.update { it.copy(busy = false, error = null, queuedPayment = true) }
            return
        }
        // Plata pe toată masa și plata unei note nu pot aștepta amândouă în coadă.
        if (inCoada.isNotEmpty() &&
            (intent.tableNoteId == null || inCoada.any { it?.tableNoteId == null })
        ) {
            state.update {
                it.copy(
                    busy = false,
                    error = TableBillViewModel.MASA_SI_NOTA_IN_COADA,
                    queuedPayment = false,
                )
            }
            return
        }
        outbox.enqueue(
            OutboxEntry(
                id = UUID.randomUUID().toString(),
                kind = OutboxKind.PAYMENT,
                sessionId = sessionId,
                payload = Json.encodeToString(
                    PaymentPayload.serializer(),
                    PaymentPayload(
                        amount = intent.amount,
                        method = intent.method.wire,
                        tableNoteId = intent.tableNoteId,
                        noteRemainingSeen = intent.noteRemainingSeen,
                    ),
                ),
                idempotencyKey = intent.idempotencyKey,
                clientSentAt = Instant.now().toString(),
            ),
        )
        state.update {
            it.copy(
                busy = false,
                error = null,
                splitParts = emptyList(),
                queuedPayment = true,
                queuedReason = unknownReason,
            )
        }
    }

    private fun expirat(result: StaffResult<*>, current: TableBillUiState): Boolean =
        result is StaffResult.Unauthorized || current.sessionExpired

    private fun StaffResult<*>.message(): String? = when {
        this == StaffResult.Offline -> "Ești offline. Reîncearcă după ce revine semnalul."
        this == StaffResult.Timeout -> "Serverul nu a răspuns. Reîncearcă — nu se încasează de două ori."
        this == StaffResult.Unauthorized -> "Sesiunea de lucru a expirat. Autentifică-te din nou."
        this is StaffResult.Forbidden -> message ?: "Nu mai ai acces la masa asta."
        // Can yield null, leaving no error text.
        this is StaffResult.Conflict -> message
        this is StaffResult.ValidationError -> message ?: "Datele nu sunt complete."
        this is StaffResult.ServerError -> message ?: "Serverul a întâmpinat o problemă."
        else -> "Operațiunea nu a putut fi finalizată."
    }

    private companion object {
        const val MASA_SI_NOTA_IN_COADA: String =
            "Încasarea NU s-a făcut: plata pe toată masa și plata unei note nu pot " +
                "aștepta amândouă rețeaua. Reîncearcă după ce pleacă cea din coadă."
        const val MIXTA_CERE_RETEA: String =
            "Plata mixtă cere rețea: cele două părți nu pot aștepta amândouă în coadă."
        const val DOAR_PRIMA_PARTE: String =
            "A doua parte NU s-a încasat."
    }

    /** Nota unei plăți din coadă, citită din payload; doar `tableNoteId` contează aici. */
    private data class NotaInCoada(val tableNoteId: String?)
}
