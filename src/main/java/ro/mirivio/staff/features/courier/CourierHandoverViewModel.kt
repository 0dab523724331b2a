/*
 * Drives the courier handover screen, where the cashier records how an order's money changed hands
 * and then confirms. `load` fills `State` with the delivery detail, and every user action rewrites
 * that one immutable `State` through `state.update`. `State` derives the mode, the amounts, submit
 * eligibility and the button label from its stored fields. `confirm` freezes a snapshot,
 * `buildIntent` turns it into a `HandoverIntent` with the captured PIN proof, and `send` hands the
 * frozen body to `HandoverQueue`. Every queue outcome clears the PIN capture and ends in `done =
 * true`.
 */
package ro.mirivio.staff.features.courier

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import ro.mirivio.staff.core.gateway.CourierGateway
import ro.mirivio.staff.core.handover.HandoverOutcome
import ro.mirivio.staff.core.handover.HandoverQueue
import ro.mirivio.staff.core.location.HandoverPinCapture
import ro.mirivio.staff.core.network.WrappedDeliveryDetail
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.humanMessage

/**
 * Remise courier — encaissement, règlement à encaisser ou à restituer, ou simple confirmation.
 * Le caissier saisit toujours le montant ; le wire porte `method`, `mixed_split`, `settlement.choice`, `cash_received`.
 */
@HiltViewModel
class CourierHandoverViewModel @Inject constructor(
    private val gateway: CourierGateway,
    private val queue: HandoverQueue,
    private val pinCapture: HandoverPinCapture,
    savedState: SavedStateHandle,
) : ViewModel() {

    /**
     * Read once from the saved navigation arguments; if the key is absent, `checkNotNull` throws
     * `IllegalStateException` and the ViewModel is never built.
     */
    private val publicId: String = checkNotNull(savedState["publicId"]) { "predare fără publicId" }

    enum class PayMethod { CASH, CARD, MIXED }
    enum class RefundWay { CASH_NOW, DEFER_TO_OWNER }

    /**
     * Stores only raw inputs and flags; every amount and decision below is a getter, so it is
     * recomputed from the current fields on each read.
     */
    data class State(
        val loading: Boolean = true,
        val cockpit: CourierCockpitUi? = null,
        val method: PayMethod? = null,
        val refundWay: RefundWay? = null,
        val mixedCashText: String = "",
        val cashReceivedText: String = "",
        val calculatorOpen: Boolean = false,
        val busy: Boolean = false,
        val notice: String? = null,
        val error: String? = null,
        val done: Boolean = false,
        val queued: Boolean = false,
        val blocked: Boolean = false,
    ) {
        /** Forme de confirmation dérivée de l'état — jamais un champ stocké. */
        val mode: HandoverMode
            get() {
                val current = this.cockpit ?: return HandoverMode.NOTHING
                // A settlement counts only while `open`; a closed settlement falls through to the
                // remaining-amount check.
                val direction = current.settlement?.takeIf { it.open }?.direction
                // An open settlement wins over any remaining amount, so an order with both is
                // handled as a settlement.
                return when {
                    direction == "collect" -> HandoverMode.SETTLE_COLLECT
                    direction == "refund" -> HandoverMode.SETTLE_REFUND
                    current.amountRemainingBani > 0 -> HandoverMode.COLLECT
                    else -> HandoverMode.NOTHING
                }
            }

        /** Le moyen déclaré à la commande, qui pré-sélectionne sans verrouiller. */
        val declaredMethod: PayMethod?
            get() = when (cockpit?.paymentMethod) {
                "cash" -> PayMethod.CASH
                "card" -> PayMethod.CARD
                else -> null
            }

        /** Le dû affiché tel quel, selon la forme de confirmation. */
        val dueBani: Long
            get() = when (mode) {
                HandoverMode.COLLECT -> cockpit?.amountRemainingBani ?: 0
                HandoverMode.SETTLE_COLLECT, HandoverMode.SETTLE_REFUND -> cockpit?.settlement?.dueBani ?: 0
                HandoverMode.NOTHING -> 0
            }

        val mixedCashBani: Long? get() = parseBani(mixedCashText)
        /**
         * Card share is the due minus the typed cash share, e.g. due 5000 and cash "20" (2000
         * bani) give 3000; a cash share above the due gives null rather than a negative.
         */
        val mixedCardBani: Long? get() = mixedCashBani?.let { dueBani - it }?.takeIf { it >= 0 }
        /**
         * Unparseable text counts as 0 here, so it never reports an overflow.
         */
        val mixedOverflow: Boolean get() = (mixedCashBani ?: 0L) > dueBani

        /** Le cash que le caissier a réellement en main (hors part carte). */
        val cashPartBani: Long
            get() = when (method) {
                // In CASH the whole due is in hand; in CARD nothing is, which leaves change and
                // short undefined in practice.
                PayMethod.CASH -> dueBani
                PayMethod.MIXED -> mixedCashBani ?: 0
                else -> 0
            }

        val calculatorAvailable: Boolean
            get() = when (mode) {
                // The calculator is offered only when collecting and some cash is actually in
                // hand: CASH, or MIXED with a positive cash share.
                HandoverMode.COLLECT ->
                    method == PayMethod.CASH || (method == PayMethod.MIXED && (mixedCashBani ?: 0) > 0)
                else -> false
            }

        val cashReceivedBani: Long? get() = parseBani(cashReceivedText)
        /**
         * Change and short are mutually exclusive: with cashPart 4250, received 5000 gives change
         * 750 and short null, while received 4000 gives change null and short 250.
         */
        val changeBani: Long? get() = cashReceivedBani?.let { it - cashPartBani }?.takeIf { it >= 0 }
        val shortBani: Long?
            get() = cashReceivedBani
                ?.let { cashPartBani - it }
                ?.takeIf { it > 0 }

        /**
         * This gate also keeps the `checkNotNull` calls in `buildIntent` from firing, because
         * MIXED passes only with a cash share strictly between 0 and the due.
         */
        val canSubmit: Boolean
            get() {
                if (busy || cockpit == null) return false
                return when (mode) {
                    HandoverMode.COLLECT -> when (method) {
                        null -> false
                        // Equal-to-due and zero shares are excluded, because `setMixedCash`
                        // rewrites those to CASH or CARD.
                        PayMethod.MIXED -> (mixedCashBani ?: 0) > 0 && (mixedCashBani ?: 0) < dueBani
                        else -> true
                    }
                    // A settlement can't be split, so MIXED is not accepted even if it was somehow
                    // stored.
                    HandoverMode.SETTLE_COLLECT -> method == PayMethod.CASH ||
                        method == PayMethod.CARD
                    HandoverMode.SETTLE_REFUND -> refundWay != null
                    // With nothing owed, confirming is only an acknowledgement and needs no
                    // choice.
                    HandoverMode.NOTHING -> true
                }
            }

        /** Le CTA s'écrit du montant du moment. */
        val ctaLabel: String
            get() = when (mode) {
                HandoverMode.COLLECT -> when (method) {
                    PayMethod.CASH -> "CONFIRMĂ ${HandoverIntent.lei(dueBani)} LEI · CASH"
                    PayMethod.CARD -> "CONFIRMĂ ${HandoverIntent.lei(dueBani)} LEI · CARD"
                    PayMethod.MIXED -> {
                        val cash = mixedCashBani
                        val card = mixedCardBani
                        // The split is spelled out only when both parts resolve and the cash part
                        // is positive; otherwise the label stays generic.
                        if (cash != null && card != null && cash > 0 && !mixedOverflow) {
                            "CONFIRMĂ · ${compactLei(cash)} CASH + ${compactLei(card)} CARD"
                        } else {
                            "CONFIRMĂ"
                        }
                    }
                    null -> "CONFIRMĂ"
                }
                HandoverMode.SETTLE_COLLECT -> when (method) {
                    PayMethod.CASH -> "CONFIRMĂ ${HandoverIntent.lei(dueBani)} LEI · CASH"
                    PayMethod.CARD -> "CONFIRMĂ ${HandoverIntent.lei(dueBani)} LEI · CARD"
                    else -> "CONFIRMĂ"
                }
                HandoverMode.SETTLE_REFUND -> when (refundWay) {
                    RefundWay.CASH_NOW -> "CONFIRMĂ RESTITUIREA · ${compactLei(dueBani)} CASH"
                    RefundWay.DEFER_TO_OWNER -> "CONFIRMĂ · PE CARD, DE LA PATRON"
                    null -> "CONFIRMĂ"
                }
                HandoverMode.NOTHING -> "CONFIRMĂ PREDAREA"
            }
    }

    /** Les formes de confirmation. */
    enum class HandoverMode { COLLECT, SETTLE_COLLECT, SETTLE_REFUND, NOTHING }

    private val state = MutableStateFlow(State())
    /**
     * Exposed read-only; every mutation goes through `state.update` so concurrent writers see a
     * consistent copy.
     */
    val ui: StateFlow<State> = state

    init {
        viewModelScope.launch { load() }
    }

    private suspend fun load() {
        // A failed fetch leaves `cockpit` null, which keeps `canSubmit` false until `retryLoad`
        // succeeds.
        when (val r = gateway.detail(publicId)) {
            is StaffResult.Success -> state.update { s ->
                val loaded = s.copy(loading = false, cockpit = r.value.toCockpitUi(), error = null)
                // Pré-sélection du moyen déclaré, seulement si rien n'est encore choisi.
                if (loaded.mode == HandoverMode.COLLECT && s.method == null) {
                    // `declaredMethod` may be null for unknown methods, which leaves the choice to
                    // the cashier.
                    loaded.copy(method = loaded.declaredMethod)
                } else {
                    // Because the guard reads the previous `method`, a retry never overrides a
                    // choice the cashier already made.
                    loaded
                }
            }
            else -> state.update { it.copy(loading = false, error = r.humanMessage()) }
        }
    }

    fun retryLoad() {
        // Clears the error before the reload so the screen shows loading instead of the previous
        // message.
        state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch { load() }
    }

    /**
     * Choices are ignored in modes that don't use a method, so stray taps can't put a method into
     * a refund or no-payment state.
     */
    fun choose(method: PayMethod) = state.update { s ->
        when (s.mode) {
            HandoverMode.COLLECT ->
                s.copy(
                    method = method,
                    mixedCashText = if (method == PayMethod.MIXED) s.mixedCashText else "",
                    // La calculatrice n'a de sens qu'avec du espèces en main — la fermer quand il n'en a plus.
                    calculatorOpen = if (method == PayMethod.CARD) false else s.calculatorOpen,
                    notice = null,
                )
            // In SETTLE_COLLECT, MIXED is dropped silently and the previous state is kept.
            HandoverMode.SETTLE_COLLECT -> if (method == PayMethod.MIXED) s else s.copy(method = method, notice = null)
            else -> s
        }
    }

    fun chooseRefund(way: RefundWay) = state.update { s ->
        if (s.mode == HandoverMode.SETTLE_REFUND) s.copy(refundWay = way, notice = null) else s
    }

    /**
     * Saisie de la part cash du MIXTE ; la part carte se calcule.
     * Une part nulle bascule en CARTE, une part égale au dû en CASH.
     */
    fun setMixedCash(text: String) = state.update { s ->
        if (s.mode != HandoverMode.COLLECT || s.method != PayMethod.MIXED) return@update s
        // Input is capped at 9 characters before parsing, so the stored text and the parsed value
        // always agree.
        val clean = text.take(9)
        val v = parseBani(clean)
        when {
            // Part cash nulle → c'est une carte, on le dit tel quel.
            v == 0L && clean.isNotBlank() -> s.copy(method = PayMethod.CARD, mixedCashText = "", calculatorOpen = false)
            // A cash share equal to the due becomes plain CASH; the calculator stays as it was,
            // since cash is still in hand.
            v == s.dueBani -> s.copy(method = PayMethod.CASH, mixedCashText = "")
            else -> s.copy(mixedCashText = clean)
        }
    }

    fun toggleCalculator() = state.update { it.copy(calculatorOpen = !it.calculatorOpen) }

    /**
     * Only the raw text is stored; `cashReceivedBani` parses it on demand, so invalid text just
     * yields no change or short.
     */
    fun setCashReceived(text: String) = state.update { it.copy(cashReceivedText = text.take(9)) }

    /** Ferme l'avis affiché. */
    fun dismissNotice() = state.update { it.copy(notice = null) }

    fun confirm() {
        // The snapshot is taken before `busy` is set, so the intent reflects exactly what the
        // cashier saw when tapping.
        val snapshot = state.value
        // Re-checks `busy` so a double tap can't start two submissions.
        if (snapshot.busy || !snapshot.canSubmit) return
        state.update { it.copy(busy = true, notice = null, blocked = false) }
        viewModelScope.launch {
            val intent = buildIntent(snapshot)
            send(intent)
        }
    }

    /** Le corps figé avant l'envoi : la même clé accompagne toujours le même corps. */
    private suspend fun buildIntent(s: State): HandoverIntent {
        // The proof is taken per order; `send` clears it after any queue outcome.
        val proof = pinCapture.takeCapture(publicId)
        val lines = when (s.mode) {
            HandoverMode.COLLECT -> when (s.method) {
                null -> emptyList()
                PayMethod.CASH -> listOf(HandoverLine("cash", s.dueBani))
                PayMethod.CARD -> listOf(HandoverLine("card", s.dueBani))
                PayMethod.MIXED -> listOf(
                    HandoverLine("cash", checkNotNull(s.mixedCashBani)),
                    HandoverLine("card", checkNotNull(s.mixedCardBani)),
                )
            }
            else -> emptyList()
        }
        // Settlement choices carry no payment lines; `lines` stays empty outside COLLECT.
        val settlement: HandoverSettlementChoice? = when (s.mode) {
            // En règlement, la calculatrice n'est pas proposée : `cash_received` reste absent.
            HandoverMode.SETTLE_COLLECT -> HandoverSettlementChoice(
                "settle",
                if (s.method == PayMethod.CARD) "card" else "cash",
            )
            HandoverMode.SETTLE_REFUND -> when (s.refundWay) {
                RefundWay.CASH_NOW -> HandoverSettlementChoice("settle", "cash")
                RefundWay.DEFER_TO_OWNER -> HandoverSettlementChoice("defer_to_owner")
                null -> null // canSubmit l'a déjà bloqué
            }
            else -> null
        }
        // `cash_received` is sent only when the calculator was both offered and open; a stale
        // value from a closed calculator is dropped.
        val cashReceived = if (s.calculatorAvailable && s.calculatorOpen) s.cashReceivedBani else null
        return HandoverIntent(
            publicId = publicId,
            lines = lines,
            settlement = settlement,
            cashReceivedBani = cashReceived,
            pin = proof.pin,
            cause = proof.cause,
            appVersion = "0.30.2",
            versionCode = 331,
        )
    }

    private suspend fun send(intent: HandoverIntent) {
        when (
            val out = queue.submitFrozen(
                publicId = intent.publicId,
                idempotencyKey = intent.idempotencyKey,
                body = intent.bodyJson,
            )
        ) {
            is HandoverOutcome.Done -> {
                // Cleared on every outcome, so each handover attempt consumes its PIN capture.
                pinCapture.clear(publicId)
                // The response body is decoded leniently; if it fails, the screen keeps the
                // cockpit it already had rather than erroring after a completed handover.
                val fresh = runCatching {
                    WIRE.decodeFromString(WrappedDeliveryDetail.serializer(), out.body).data
                }.getOrNull()
                state.update {
                    it.copy(
                        cockpit = fresh?.toCockpitUi() ?: it.cockpit,
                        busy = false,
                        done = true,
                    )
                }
            }
            // Queued still counts as done for the screen; `queued` lets the UI tell it apart from
            // a confirmed handover.
            HandoverOutcome.Queued -> {
                pinCapture.clear(publicId)
                state.update { it.copy(busy = false, queued = true, done = true) }
            }
            is HandoverOutcome.InFlight -> {
                pinCapture.clear(publicId)
                state.update { it.copy(busy = false, done = true, notice = out.message) }
            }
            is HandoverOutcome.AlreadyDone -> {
                pinCapture.clear(publicId)
                state.update { it.copy(busy = false, done = true, notice = out.message) }
            }
            is HandoverOutcome.Blocked -> {
                pinCapture.clear(publicId)
                state.update { it.copy(busy = false, done = true, blocked = true, notice = out.message) }
            }
        }
    }

    companion object {
        /**
         * Unknown keys are ignored so new server fields don't break decoding of the refreshed
         * detail.
         */
        private val WIRE = Json { ignoreUnknownKeys = true }

        /** "125", "125.4", "125,40" → bani ; null si vide, invalide ou négatif. */
        fun parseBani(text: String): Long? {
            // Spaces are removed and a comma becomes the decimal point, so "1 250,5" parses as
            // 1250.5 lei, which is 125050 bani.
            val clean = text.trim().replace(',', '.').replace(" ", "")
            if (clean.isEmpty()) return null
            val lei = clean.toDoubleOrNull() ?: return null
            if (lei < 0.0) return null
            // Lei are converted to bani by multiplying by 100 and rounding to the nearest whole
            // ban.
            return (lei * 100.0).roundToLong()
        }

        /** "125,00" → "125" : le CTA avoue le montant, il ne déclame pas les centimes de trop. */
        fun compactLei(bani: Long): String = HandoverIntent.lei(bani).removeSuffix(",00")
    }
}
