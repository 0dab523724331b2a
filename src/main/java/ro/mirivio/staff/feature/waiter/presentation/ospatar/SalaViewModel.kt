/*
 * Drives the hall screen from one MutableStateFlow of SalaUiState, which only this class writes
 * and which `ui` exposes read-only. On creation it starts queue sync, mirrors connectivity and the
 * outbox's live entry count into the state, then calls load. load stores the bootstrap user and
 * first location, refresh fetches the floor for that location, and apply rebuilds tables, areas,
 * queue and handover notices from it. Local release, move and handover edits change the tables at
 * once through aplicaLocal, then always refresh from the server. visibleTables and ordineaMeselor
 * derive the filtered, sorted list the map draws.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.Instant
import javax.inject.Inject
import kotlin.comparisons.compareBy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.data.offline.Connectivity
import ro.mirivio.staff.feature.waiter.data.offline.OspatarOutbox
import ro.mirivio.staff.feature.waiter.data.offline.OspatarSync
import ro.mirivio.staff.feature.waiter.domain.model.WaiterArea
import ro.mirivio.staff.feature.waiter.domain.model.WaiterFloor
import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable
import ro.mirivio.staff.feature.waiter.domain.usecase.LoadWaiterBootstrap
import ro.mirivio.staff.feature.waiter.domain.usecase.LoadWaiterFloor

/**
 * Mesele vizibile pe hartă. Doar MELE și TOATE.
 * "Toate" = toate mesele, filtrate pe zonă (null = toate zonele).
 */
internal fun visibleTables(state: SalaUiState): List<WaiterTable> {
    // In MELE only occupied tables accepted by isMine for myId and myName are kept. In TOATE
    // occupancy is ignored and the area filter alone decides.
    return state.tables
        .filter { table ->
            when (state.mod) {
                // Mesele mele: ocupate + aparțin mie.
                SalaMod.MELE -> table.occupied && isMine(table, state.myId, state.myName)
                // Toate: toate mesele, filtrate pe zonă. Mesele
                // rezervate/ocupate rămân vizibile.
                SalaMod.TOATE -> state.areaFilter == null || table.areaId == state.areaFilter
            }
        }
        .sortedWith(ordineaMeselor(state.areas))
}

/** Ordinea meselor: după ordinea zonei, apoi id-ul zonei,
 * ordinea mesei și codul ei. */
fun ordineaMeselor(areas: List<WaiterArea>): Comparator<WaiterTable> {
    // If two areas share an id, associate keeps the later one's order.
    val ordineZona = areas.associate { it.id to it.displayOrder }
    // Each key only breaks ties of the previous one. Tables whose area is unknown sort last, and
    // non-numeric area ids sort after numeric ones. For example, areas "3" and "10" with equal
    // order compare as 3 < 10, not as text.
    return compareBy<WaiterTable>(
        { ordineZona[it.areaId] ?: Int.MAX_VALUE },
        { it.areaId.toLongOrNull() ?: Long.MAX_VALUE },
        { it.displayOrder },
        { it.code },
    )
}

class SalaViewModel @Inject constructor(
    private val bootstrap: LoadWaiterBootstrap,
    private val floor: LoadWaiterFloor,
    private val outbox: OspatarOutbox,
    private val connectivity: Connectivity,
    private val sync: OspatarSync,
) : ViewModel() {

    /**
     * Every change replaces the whole value through copy, so collectors always see a complete
     * snapshot.
     */
    private val state = MutableStateFlow(SalaUiState())
    val ui: StateFlow<SalaUiState> = state

    init {
        // Sincronizarea cozii rulează cât trăiește ecranul; starea urmărește
        // conectivitatea și numărul de trimiteri încă în așteptare.
        sync.start(viewModelScope)
        viewModelScope.launch {
            connectivity.observe().collect { on ->
                state.value = state.value.copy(online = on)
            }
        }
        viewModelScope.launch {
            // Entries marked dead are left out of the pending count.
            outbox.entries.collect { entries ->
                state.value = state.value.copy(pending = entries.count { !it.dead })
            }
        }
        // Runs after both collectors are launched, so online and pending are tracked from the
        // first load.
        load()
    }

    /** Cheile predărilor deja anunțate. */
    private val predariVazute = mutableSetOf<String>()

    /** Bootstrap-ul aduce utilizatorul și prima locație a restaurantului. */
    fun load() {
        viewModelScope.launch {
            state.value = state.value.copy(loading = true, error = null)
            when (val result = bootstrap()) {
                is StaffResult.Success -> {
                    // Only the first location is used; any others are ignored.
                    val locationId = result.value.locations.firstOrNull()?.id
                    // A blank user id is stored as null.
                    state.value = state.value.copy(
                        locationId = locationId,
                        myName = result.value.user.name,
                        myId = result.value.user.id.takeIf { it.isNotBlank() },
                        inShift = result.value.activeMembership != null,
                        abilities = result.value.abilities,
                        waiterUi = result.value.waiterUi,
                        waiterPaymentUi = result.value.waiterPaymentUi,
                        waiterInvoice = result.value.waiterInvoice,
                    )
                    if (locationId == null) {
                        state.value = state.value.copy(
                            loading = false,
                            error = "Restaurantul n-are nicio locație.",
                        )
                    } else {
                        // loading stays true until refresh succeeds or fails.
                        refresh()
                    }
                }
                else -> state.value = state.value.copy(
                    loading = false,
                    error = result.message(),
                )
            }
        }
    }

    fun refresh(manual: Boolean = false) {
        // Does nothing until load has stored a location. Only manual pulls set refreshing.
        val location = state.value.locationId ?: return
        if (manual) state.value = state.value.copy(refreshing = true)
        viewModelScope.launch {
            when (val result = floor(location)) {
                is StaffResult.Success -> apply(result.value)
                else -> state.value = state.value.copy(
                    loading = false,
                    refreshing = false,
                    error = result.message(),
                )
            }
        }
    }

    private fun apply(value: WaiterFloor) {
        // One timestamp feeds both the queue and now, so they describe the same moment.
        val acum = Instant.now()
        // Predările noi care mă vizează devin anunț pe ecran, o singură dată.
        val noi = predariNoi(value.tables, state.value.myName, predariVazute, acum, state.value.myId)
        // This set lives only as long as the ViewModel, so it starts empty again after recreation.
        predariVazute.addAll(noi.map { cheiePredare(it) })
        // Areas with no tables are dropped from the filter list. predareInfo keeps the previous
        // notice when mesajPredare returns null for this round.
        state.value = state.value.copy(
            loading = false,
            refreshing = false,
            error = null,
            areas = value.areas.filter { a -> value.tables.any { it.areaId == a.id } },
            tables = value.tables,
            queue = salaQueue(value.tables, acum),
            predareInfo = mesajPredare(noi) ?: state.value.predareInfo,
            assignmentVersion = value.assignmentVersion,
            now = acum,
        )
    }

    fun chooseArea(areaId: String?) {
        // Picking the already active area turns the filter off (null, all areas).
        state.value = state.value.copy(areaFilter = if (state.value.areaFilter == areaId) null else areaId)
    }

    fun arata(mod: SalaMod) {
        state.value = state.value.copy(mod = mod)
    }

    /** Eliberare aplicată local, apoi reîmprospătare de pe server. */
    fun eliberaSesiune(sessionId: String?) {
        // Clears both the handover notice and the confirmation before the change.
        stingeAnunturile()
        // With no usable session id nothing is changed locally; only a server refresh runs.
        if (sessionId.isNullOrBlank()) { refresh(); return }
        aplicaLocal { eliberata(it, sessionId) }
    }

    /** Mutare de masă aplicată local. */
    fun mutaLocal(fromTableId: String?, toTableId: String?) {
        stingeAnunturile()
        if (fromTableId == null || toTableId == null) { refresh(); return }
        aplicaLocal { mutata(it, fromTableId, toTableId) }
    }

    /** Predare aplicată local; `mesaj`, dacă există, devine confirmarea de pe ecran. */
    fun predaLocal(sessionId: String?, colegNume: String, mesaj: String? = null, colegId: String? = null) {
        // Unlike release and move, this keeps any handover notice already showing.
        if (mesaj != null) state.value = state.value.copy(confirmare = mesaj)
        if (sessionId.isNullOrBlank()) { refresh(); return }
        aplicaLocal { predata(it, sessionId, colegNume, colegId) }
    }

    /** Schimbare optimistă pe mese, confirmată de reîmprospătarea care urmează. */
    private fun aplicaLocal(schimbare: (List<WaiterTable>) -> List<WaiterTable>) {
        val acum = Instant.now()
        // The queue and now are recomputed from the same instant as the edited tables.
        val tables = schimbare(state.value.tables)
        state.value = state.value.copy(
            tables = tables,
            queue = salaQueue(tables, acum),
            now = acum,
        )
        // The server floor then replaces the local tables; if it fails, the local edit stays and
        // the error is shown.
        refresh()
    }

    private fun stingeAnunturile() {
        state.value = state.value.copy(predareInfo = null, confirmare = null)
    }

    fun dismissPredare() { state.value = state.value.copy(predareInfo = null) }
    fun dismissConfirmare() {
        state.value = state.value.copy(confirmare = null)
    }

    fun retryQueue() {
        // Launched without waiting; the pending count updates through the outbox collector.
        viewModelScope.launch { sync.drain() }
    }

    fun dismissError() { state.value = state.value.copy(error = null) }

    /**
     * Turns a failed result into the Romanian text shown on screen. Conflict passes its message
     * through as is, and any unlisted case gets the generic retry text.
     */
    private fun StaffResult<*>.message(): String = when (this) {
        is StaffResult.Offline -> "Fără rețea."
        is StaffResult.Timeout -> "Serverul nu a răspuns."
        is StaffResult.Forbidden -> message ?: "Nu ai acces la sala asta."
        is StaffResult.Conflict -> message
        is StaffResult.ValidationError -> message ?: "Cerere invalidă."
        is StaffResult.Unauthorized -> "Sesiunea a expirat."
        else -> "Ceva n-a mers. Încearcă din nou."
    }
}
