/*
 * Builds the screen for one table and the bottom sheets that open from it. It binds MasaViewModel
 * to the table once the route id parses as a number, then draws MasaScreen from the view model's
 * state. Each sheet is shown while a local flag is set, or while the view model exposes data for
 * it. A second NotaViewModel, bound on the first line tap, supplies the note lines for the
 * allocation sheet. When the state reports an empty table, the route hands off through onMasaGoala
 * and draws nothing more.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.util.UUID
import ro.mirivio.staff.core.ui.components.PpbBareSheet
import ro.mirivio.staff.feature.waiter.domain.model.CandidatPredare

/**
 * Conținutul rutei unei mese: ecranul mesei împreună cu foile (sheet-urile) deschise din el.
 */
@Composable
internal fun MasaRouteContent(
    onBack: () -> Unit,
    tableId: String,
    assignmentVersion: Long,
    tableCode: String,
    confirmare: String,
    onOpenComanda: (sessionId: String, tableCode: String, wave: Int, sessionType: String?) -> Unit,
    onOpenNota: (sessionId: String, tableCode: String) -> Unit,
    onOpenNotaVeche: (tableId: String) -> Unit,
    paymentIsNew: Boolean,
    onMutata: (Aterizare) -> Unit,
    onPredata: (sessionId: String, name: String, mesaj: String, userId: String) -> Unit,
    onAnulata: (sessionId: String?) -> Unit,
    onMasaGoala: (sessionId: String, tableCode: String) -> Unit,
) {
    val model: MasaViewModel = hiltViewModel()
    val state by model.ui.collectAsStateWithLifecycle()
    var masaGoalaPredata by remember { mutableStateOf(false) }

    val masaGoala = masaGoala(state)
    // The effect restarts each time masaGoala changes, so onMasaGoala runs once each time the
    // table becomes empty. masaGoalaPredata is set only if that call returns without throwing.
    LaunchedEffect(masaGoala) {
        if (masaGoala) {
            // With no open session the handoff gets an empty session id.
            runCatching { onMasaGoala(model.sessionIdOrNull().orEmpty(), state.tableCode) }
                .onSuccess { masaGoalaPredata = true }
        }
    }
    // Masa golită: nu se mai randează nimic până la navigare.
    if (masaGoala || masaGoalaPredata) return

    // Cheie unică per compoziție pentru cererea de atribuire a mesei.
    val atribuieKey = remember { UUID.randomUUID().toString() }
    // Keyed on tableId only, so a change to assignmentVersion or tableCode alone does not rebind.
    // A table id that isn't numeric never binds at all.
    LaunchedEffect(tableId) { tableId.toLongOrNull()?.let { model.bind(it, assignmentVersion, atribuieKey, tableCode) } }

    // This is the same flow as state, kept as a State handle. The sheet builders take the handle
    // so each can read the current value itself.
    val ui = model.ui.collectAsStateWithLifecycle()
    val more = remember { mutableStateOf(false) }
    val moveMerge = remember { mutableStateOf(false) }
    val mesaj = remember { mutableStateOf(false) }
    val anulare = remember { mutableStateOf(false) }
    val colegAles = remember { mutableStateOf<CandidatPredare?>(null) }
    val predare = remember { mutableStateOf(false) }
    val noteSeparate = remember { mutableStateOf(false) }
    val respinse = remember { mutableStateOf(false) }
    val persoane = remember { mutableStateOf(false) }
    val tinta = remember { mutableStateOf<MoveTarget?>(null) }
    // The key makes the note view model separate for each table id within the same owner.
    val awControl = hiltViewModel<NotaViewModel>(key = "masa-atribuie-$tableId")
    val awNota by awControl.ui.collectAsStateWithLifecycle()
    var awLinieId by remember { mutableStateOf<String?>(null) }
    var awBound by remember { mutableStateOf(false) }
    val colegi = model.colegiPredare.collectAsStateWithLifecycle()
    // A null list of colleagues reaches the handover sheet as an empty list.
    val colegiListate = remember { derivedStateOf { colegi.value.orEmpty() } }
    val moveTargets = model.moveTargets.collectAsStateWithLifecycle()
    val garnitura by model.garnitura.collectAsStateWithLifecycle()
    // This effect only opens the guest-count sheet; closing it is left to dismissal. Because it is
    // keyed on cerePersoane, the sheet reopens only when that flag turns true again.
    LaunchedEffect(state.cerePersoane) {
        if (state.cerePersoane) persoane.value = true
    }
    if (persoane.value) {
        // Dismissing the sheet itself also defers the count.
        PpbBareSheet(onDismiss = { persoane.value = false; model.amanaPersoane() }) {
            // Each Content builder returns the sheet body as a function value, which is then
            // invoked with the sheet's receiver.
            PersoaneSheetContent(model, ui, persoane)(this)
        }
    }
    // MasaScreen takes its arguments by position. The only Boolean argument is true only when no
    // move, cancel, handover, line-allocation or side-dish sheet is open.
    MasaScreen(
        state,
        {
            // With an open session, deschide is given a callback that opens the order with the
            // next wave number. Otherwise it is called with no callback.
            if (state.sessionDeschisa) model.deschide { sid -> onOpenComanda(sid, state.tableCode, nextWaveNumber(state), null) }
            else model.deschide()
        },
        {
            // The new payment flow needs a session id and does nothing without one. The old flow
            // needs only the table id.
            if (paymentIsNew) {
                val sid = model.sessionIdOrNull()
                if (sid != null) onOpenNota(sid, state.tableCode)
            } else {
                onOpenNotaVeche(tableId)
            }
        },
        { more.value = true },
        onBack,
        { respinse.value = true },
        confirmare.takeIf { it.isNotBlank() },
        model::dismissError,
        !moveMerge.value && !anulare.value && !predare.value && awLinieId == null && garnitura == null,
        {
            val tid = state.unitaCuTableId
            val code = state.unitaCu
            // Navigation needs both the merged table's id and its code. The landing carries an
            // empty message.
            if (tid != null && code != null) onMutata(Aterizare(tableId = tid, tableCode = code, mesaj = ""))
        },
        { itemId ->
            val sid = model.sessionIdOrNull()
            if (sid != null) {
                // Binds lazily on the first line tap.
                if (!awBound) { awControl.bind(sid, state.tableCode); awBound = true }
                // The chosen line is stored at once, but its sheet appears only after the note
                // state contains that line.
                awLinieId = itemId
            }
        },
        model::atingeGarnitura,
        { text -> model.dismissMesaj(text) },
        model::arataMotiv,
        { model.incarcaPersoane(); persoane.value = true },
    )
    // The side-dish sheet follows model state, not a local flag, so dismissing it asks the model
    // to close it.
    garnitura?.let { g ->
        PpbBareSheet(onDismiss = { model.inchideGarnitura() }, skipPartiallyExpanded = true) {
            GarnituraSheet(foaie = g, viewModel = model)
        }
    }
    // Linia aleasă din nota mesei, pentru împărțire.
    val awSelectata = awNota.linii.firstOrNull { it.itemId == awLinieId }
    val awNotes = awNota.notes
    // All three checks must pass. For example, if item "7" is tapped before the note has loaded,
    // awSelectata is null and no sheet shows until a line with that id arrives.
    if (awLinieId != null && awSelectata != null && awNotes != null) {
        PpbBareSheet(onDismiss = { awLinieId = null }) {
            AtribuieSheet(
                impartit = awSelectata,
                notes = awNotes,
                onToata = { n -> awControl.atribuieToata(awSelectata.itemId, n) },
                onBucata = { n -> awControl.atribuieOBucata(awSelectata.itemId, n) },
                onToti = { awControl.imparteLaToti(awSelectata.itemId) },
                onScoate = { awControl.scoateAlocarea(awSelectata.itemId) },
            )
        }
    }
    // The more sheet gets the other sheets' flags so its actions can close itself and open them.
    if (more.value) {
        PpbBareSheet(onDismiss = { more.value = false }) {
            MasaMoreSheetContent(model, ui, more, moveMerge, mesaj, anulare, colegAles, predare, noteSeparate)(this)
        }
    }
    if (predare.value) {
        PpbBareSheet(onDismiss = { predare.value = false }) {
            PredareSheetContent(model, onPredata, onBack, ui, colegiListate, colegAles, predare)(this)
        }
    }
    if (moveMerge.value) {
        PpbBareSheet(onDismiss = { moveMerge.value = false }) {
            MoveMergeSheetContent(model, onMutata, ui, moveTargets, tinta, moveMerge)(this)
        }
    }
    if (mesaj.value) {
        PpbBareSheet(onDismiss = { mesaj.value = false }) { MesajSheetContent(model, mesaj)(this) }
    }
    if (noteSeparate.value) {
        PpbBareSheet(onDismiss = { noteSeparate.value = false }) { NoteSeparateSheetContent(model, ui, noteSeparate)(this) }
    }
    if (anulare.value) {
        PpbBareSheet(onDismiss = { anulare.value = false }) {
            MasaAnulareSheetContent(model, onAnulata, onBack, ui, anulare)(this)
        }
    }
    // Needs both a rejection and the flag.
    state.rejected?.let { r ->
        if (respinse.value) PpbBareSheet(onDismiss = { respinse.value = false }) {
            // The rejection sheet gets onOpenComanda, so it can open the order screen directly.
            RejectedSheetContent(r, model, onOpenComanda, ui, respinse)(this)
        }
    }
}
