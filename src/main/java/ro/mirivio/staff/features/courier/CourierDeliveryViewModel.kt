package ro.mirivio.staff.features.courier

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ro.mirivio.staff.core.gateway.CourierDeliveryStore
import ro.mirivio.staff.core.gateway.CourierGateway
import ro.mirivio.staff.core.gateway.QueuedProgress
import ro.mirivio.staff.core.location.CapturedPin
import ro.mirivio.staff.core.location.HandoverPinCapture
import ro.mirivio.staff.core.location.OneShotLocation
import ro.mirivio.staff.core.network.DeliveryDetailDto
import ro.mirivio.staff.core.network.WrappedDeliveryDetail
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.humanMessage

// Cockpitul livrării — merge și OFFLINE, cu redare OPTIMISTĂ.
// Intențiile care nu pleacă la rețea intră în coada locală (salvată în
// store) și se retrimit la intrarea în ecran, la refresh și la retry. Pe
// rețea: succes → detaliul proaspăt e adevărul; conflict → mesajul
// serverului și detaliul refăcut; EȘEC TRANZITORIU (offline/timeout) →
// intenția RĂMÂNE în coadă, în ordine, iar ecranul rămâne pe cache.
// Ghicitura optimistă expiră la primul detaliu proaspăt.

@HiltViewModel
class CourierDeliveryViewModel @Inject constructor(
    private val gateway: CourierGateway,
    private val store: CourierDeliveryStore,
    val location: OneShotLocation,
    private val pinCapture: HandoverPinCapture,
    savedState: SavedStateHandle,
) : ViewModel() {

    /**
     * The screen cannot work without a publicId, so a missing one fails at construction.
     */
    private val publicId: String = savedState["publicId"]
        ?: error("cockpit fără publicId")

    /**
     * Screen state. loading starts true and only turns false after a cached or fetched detail, or
     * a fetch failure.
     */
    data class CockpitState(
        // intrarea cu cache afișează direct imaginea, fără loading
        val loading: Boolean = true,
        val cockpit: CourierCockpitUi? = null,
        val fromCache: Boolean = false,
        // câte intenții așteaptă în coadă să plece la rețea
        val queuedCount: Int = 0,
        val busy: Boolean = false,
        // mesajul pentru curier (respingere, confirmare, coadă)
        val notice: String? = null,
        // eșecul de fetch FĂRĂ niciun detaliu (nici cache)
        val error: String? = null,
        val released: Boolean = false,
    )

    // tranzițiile presupuse după fiecare status din coadă — doar pentru
    // afișare, până la primul detaliu proaspăt
    private val offlineNext: Map<String, List<String>> = mapOf(
        "picked_up" to listOf("delivered", "en_route", "problem"),
        "en_route" to listOf("delivered", "arrived", "problem"),
        "arrived" to listOf("delivered", "problem"),
        "problem" to listOf("delivered", "problem"),
        "delivered" to emptyList(),
    )

    /**
     * Extra fields in cached or server JSON are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private val _state = MutableStateFlow(CockpitState())
    val ui: StateFlow<CockpitState> = _state

    /**
     * Declared before init, so the stored queue is already loaded when init overlays it on the
     * cached detail.
     */
    private var queue: List<QueuedProgress> = store.loadQueue(publicId)

    // ultimul detaliu cunoscut (rețea sau cache) — baza pe care se suprapune coada
    private var detail: DeliveryDetailDto? = null

    // garda de re-intrare a flush-ului (init, refresh, retry)
    private var flushing = false

    init {
        // 1) ecranul se deschide din ultimul detaliu salvat + coada —
        // fără cache rămâne în loading
        store.loadDetail(publicId)?.let { cached ->
            runCatching { json.decodeFromString<WrappedDeliveryDetail>(cached).data }
                .getOrNull()?.let { dto ->
                    detail = dto
                    _state.update {
                        it.copy(
                            loading = false,
                            cockpit = withPending(dto),
                            fromCache = true,
                            queuedCount = queue.size,
                        )
                    }
                }
        }
        // 2) apoi la rețea: golim coada și luăm ADEVĂRUL
        viewModelScope.launch {
            // Flush first so the fetched detail already reflects the intents just sent.
            flushQueue()
            fetchDetail()
        }
    }

    fun refresh() {
        viewModelScope.launch {
            flushQueue()
            fetchDetail()
        }
    }

    fun retryPending() {
        // Nothing is queued, so there is nothing to send and no fetch.
        if (queue.isEmpty()) return
        viewModelScope.launch {
            flushQueue()
            // detaliul se reia doar dacă toată coada a plecat
            if (queue.isEmpty()) fetchDetail()
        }
    }

    // o tranziție de status; la „delivered" se capturează și un pin de locație
    fun advance(
        to: String,
        kind: String? = null,
        note: String? = null,
    ) {
        // busy is set synchronously before launching, so a second tap while this one is in flight
        // is dropped.
        if (_state.value.busy) return
        _state.update { it.copy(busy = true) }
        viewModelScope.launch {
            // doar LIVRAT cere pin — capturat înainte de ramuri, ca să
            // plece și prin coadă
            val capture =
                if (to == "delivered") location.captureWithCause() else null
            val pin = capture?.pin
            // cu intenții deja în coadă, noua intenție intră după ele, ca
            // ordinea să se păstreze, și coada se retrimite imediat
            if (queue.isNotEmpty()) {
                _state.update { it.copy(busy = false) }
                enqueue(to, kind, note, pin, capture?.cause)
                retryPending()
                return@launch
            }
            // Every branch of progressOnline clears busy.
            progressOnline(to, kind, note, pin, capture?.cause)
        }
    }

    // PREIAU = claim (cât livrarea n-are încă status) + picked_up
    fun preiau() {
        if (_state.value.busy) return
        _state.update { it.copy(busy = true) }
        viewModelScope.launch {
            // With no detail yet, or no status, the delivery is claimed before sending picked_up.
            if (detail?.delivery_status == null) {
                when (val r = gateway.claim(publicId)) {
                    is StaffResult.Success -> Unit
                    is StaffResult.Conflict -> {
                        _state.update {
                            it.copy(busy = false, notice = r.message)
                        }
                        // detaliul proaspăt arată starea reală
                        fetchDetail()
                        return@launch
                    }

                    // preluarea nu intră în coadă
                    StaffResult.Offline, StaffResult.Timeout -> {
                        _state.update {
                            it.copy(
                                busy = false,
                                notice = "Nu s-a trimis — verifică rețeaua și apasă din nou.",
                            )
                        }
                        return@launch
                    }

                    else -> {
                        _state.update {
                            it.copy(busy = false, notice = r.humanMessage())
                        }
                        return@launch
                    }
                }
            }
            // picked_up is sent with no kind, note or pin.
            when (val r = gateway.progress(publicId, "picked_up", null, null, null)) {
                is StaffResult.Success -> {
                    accept(r.value)
                    _state.update { it.copy(busy = false) }
                }

                // claim-ul a mers, dar picked_up a fost respins
                is StaffResult.Conflict -> {
                    _state.update {
                        it.copy(
                            busy = false,
                            notice = "Preluarea nu s-a înregistrat: ${r.message} " +
                                "Comanda e a ta — apasă PREIAU din nou.",
                        )
                    }
                    fetchDetail()
                }

                // eșec TRANZITORIU după claim: detaliul se reîncarcă, ca a
                // doua apăsare să pornească din starea reală
                StaffResult.Offline, StaffResult.Timeout -> {
                    _state.update {
                        it.copy(
                            busy = false,
                            notice = "Comanda e a ta, dar preluarea nu s-a " +
                                "trimis — verifică rețeaua și apasă PREIAU din nou.",
                        )
                    }
                    fetchDetail()
                }

                else -> {
                    _state.update {
                        it.copy(
                            busy = false,
                            notice = "Comanda e a ta, dar preluarea n-a mers: " +
                                "${r.humanMessage()} Apasă PREIAU din nou.",
                        )
                    }
                    fetchDetail()
                }
            }
        }
    }

    /**
     * busy is not touched here; the handover goes through the pin capture.
     */
    fun predau() {
        // predarea trece prin captura pinului de predare
        pinCapture.begin(publicId)
    }

    // renunțarea la livrare — doar online
    fun release() {
        if (_state.value.busy) return
        _state.update { it.copy(busy = true) }
        viewModelScope.launch {
            when (val r = gateway.release(publicId)) {
                is StaffResult.Success ->
                    _state.update { it.copy(busy = false, released = true) }

                is StaffResult.Conflict -> {
                    _state.update { it.copy(busy = false, notice = r.message) }
                    fetchDetail()
                }

                // renunțarea nu intră în coadă
                StaffResult.Offline, StaffResult.Timeout ->
                    _state.update {
                        it.copy(
                            busy = false,
                            notice = "Nu s-a trimis — verifică rețeaua și apasă din nou.",
                        )
                    }

                else ->
                    _state.update { it.copy(busy = false, notice = r.humanMessage()) }
            }
        }
    }

    // confirmă locația curentă ca pin al adresei
    fun confirmAddressPin() {
        if (_state.value.busy) return
        _state.update { it.copy(busy = true) }
        viewModelScope.launch {
            // fără pin (permisiune/semnal/timp): motivul pe ecran, fără
            // trimitere, iar butonul rămâne disponibil
            val capture = location.captureWithCause()
            // Without a pin nothing is sent and busy is cleared, so the button works again.
            val pin = capture.pin
            if (pin == null) {
                _state.update {
                    it.copy(busy = false, notice = pinCaptureNotice(capture.cause))
                }
                return@launch
            }
            when (val r = gateway.confirmAddressPin(publicId, pin)) {
                is StaffResult.Success -> _state.update {
                    it.copy(
                        busy = false,
                        notice = r.value.message,
                    )
                }

                is StaffResult.Conflict -> _state.update {
                    it.copy(busy = false, notice = r.message)
                }

                // confirmarea nu intră în coadă
                StaffResult.Offline, StaffResult.Timeout ->
                    _state.update {
                        it.copy(
                            busy = false,
                            notice = "Nu s-a trimis — verifică rețeaua și apasă din nou.",
                        )
                    }

                else ->
                    _state.update { it.copy(busy = false, notice = r.humanMessage()) }
            }
            // The detail is refetched after every outcome, including offline.
            fetchDetail()
        }
    }

    /**
     * Clears busy as well, since a pending capture may have set it.
     */
    fun locationPermissionDenied() {
        _state.update {
            it.copy(busy = false, notice = pinCaptureNotice("no_permission"))
        }
    }

    internal suspend fun progressOnline(
        to: String,
        kind: String?,
        note: String?,
        pin: CapturedPin? = null,
        cause: String? = null,
    ) {
        when (val r = gateway.progressWithCause(publicId, to, kind, note, pin, cause)) {
            is StaffResult.Success -> {
                accept(r.value)
                _state.update { it.copy(busy = false) }
            }

            // The transient failure is queued with the pin and cause captured for it, so a later
            // resend carries the original location.
            StaffResult.Offline, StaffResult.Timeout -> {
                _state.update { it.copy(busy = false) }
                enqueue(to, kind, note, pin, cause)
            }

            // conflict: mesajul serverului și detaliul refăcut; intenția nu
            // se reîncearcă automat
            is StaffResult.Conflict -> {
                // Unlike the queue flush, a rejected online transition is not queued.
                _state.update { it.copy(busy = false, notice = r.message) }
                fetchDetail()
            }

            else ->
                _state.update { it.copy(busy = false, notice = r.humanMessage()) }
        }
    }

    /**
     * Clears only the notice; the error stays until a fresh detail arrives.
     */
    fun dismissNotice() = _state.update { it.copy(notice = null) }

    private fun enqueue(
        to: String,
        kind: String?,
        note: String?,
        pin: CapturedPin? = null,
        cause: String? = null,
    ) {
        // A new list is built and saved on every change, so the store always matches the in-memory
        // queue.
        queue = queue + QueuedProgress(
            to = to,
            kind = kind,
            note = note,
            // coordonatele pleacă CU intenția — retrimiterea poartă locul
            // capturării, nu pe cel de mai târziu
            lat = pin?.lat,
            lng = pin?.lng,
            accuracyM = pin?.accuracyM,
            cause = cause, // motivul pentru care pin-ul lipsește
        )
        store.saveQueue(publicId, queue)
        _state.update {
            it.copy(
                cockpit = detail?.let(::withPending) ?: it.cockpit,
                queuedCount = queue.size,
                notice = "Fără semnal — acțiunea a intrat în coadă și pleacă la reconectare.",
            )
        }
    }

    private suspend fun flushQueue() {
        // The flag is set before the first suspension, so a second caller returns at once without
        // waiting and then sees whatever is still queued.
        if (flushing) return
        flushing = true
        try {
            while (queue.isNotEmpty()) {
                // The head stays stored until the server accepts it, so if the process dies
                // mid-send, the intent is sent again on the next entry.
                val head = queue.first()
                when (
                    val r = gateway.progressWithCause(
                        publicId,
                        head.to,
                        head.kind,
                        head.note,
                        head.pin(),
                        head.cause,
                    )
                ) {
                    is StaffResult.Success -> {
                        // Pop before accept, because accept rebuilds the cockpit from the queue
                        // and the sent intent must not be applied twice.
                        pop()
                        accept(r.value)
                    }

                    // A transient failure stops the flush with the head and everything after it
                    // still queued, in order.
                    StaffResult.Offline, StaffResult.Timeout -> break

                    is StaffResult.Conflict -> when (r.code) {
                        // tranziția respinsă: scoatem doar intenția asta și
                        // continuăm cu restul cozii
                        "invalid_delivery_progress", "settlement_open" -> {
                            pop()
                            _state.update {
                                it.copy(queuedCount = queue.size, notice = r.message)
                            }
                            fetchDetail()
                        }

                        else -> {
                            // capcană DEFINITIVĂ: retrimiterea nu o poate
                            // rezolva — golim coada, spunem de ce și refacem
                            // detaliul
                            queue = emptyList()
                            store.saveQueue(publicId, queue)
                            _state.update {
                                it.copy(queuedCount = 0, notice = r.message)
                            }
                            fetchDetail()
                            break
                        }
                    }

                    else -> break
                }
            }
        } finally {
            // Reset in finally so a cancelled or failed flush does not block every later flush.
            flushing = false
        }
    }

    private fun pop() {
        queue = queue.drop(1)
        store.saveQueue(publicId, queue)
    }

    private suspend fun fetchDetail() {
        when (val r = gateway.detail(publicId)) {
            is StaffResult.Success -> accept(r.value)

            // offline: cu detaliu deja afișat ecranul rămâne pe cache;
            // fără el, eroare
            StaffResult.Offline, StaffResult.Timeout ->
                _state.update {
                    // With a detail already on screen, a transient failure only marks it as cached
                    // and keeps any earlier error.
                    it.copy(
                        loading = false,
                        fromCache = detail != null,
                        error = if (detail == null) {
                            "Fără semnal și fără cache — reintră când ai rețea."
                        } else {
                            it.error
                        },
                    )
                }

            else -> _state.update {
                // With a detail shown, the failure becomes a dismissible notice. Without one, it
                // becomes the blocking error.
                it.copy(
                    loading = false,
                    notice = if (detail != null) r.humanMessage() else it.notice,
                    error = if (detail == null) r.humanMessage() else it.error,
                )
            }
        }
    }

    private fun accept(fresh: DeliveryDetailDto) {
        // Saved in the same wrapped shape that init decodes from the cache.
        detail = fresh
        store.saveDetail(
            publicId,
            json.encodeToString(WrappedDeliveryDetail(fresh)),
        )
        _state.update {
            it.copy(
                loading = false,
                cockpit = withPending(fresh),
                fromCache = false,
                queuedCount = queue.size,
                error = null,
            )
        }
    }

    // afișarea optimistă: fiecare intenție din coadă e aplicată peste
    // detaliu (status + tranzițiile următoare)
    private fun withPending(dto: DeliveryDetailDto): CourierCockpitUi {
        var synthetic = dto
        for (item in queue) {
            // A status missing from offlineNext keeps the allowed list it already had. For
            // example, detail en_route with queue [arrived, delivered] shows delivered with no
            // further transitions.
            val nextProgress = offlineNext[item.to] ?: synthetic.allowed_progress
            synthetic = synthetic.copy(
                delivery_status = item.to,
                allowed_progress = nextProgress,
            )
        }
        return synthetic.toCockpitUi()
    }
}
