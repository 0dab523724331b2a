package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
    onPredata: (vhost: String, tableId: String, tableCode: String, doorRX: String) -> Unit,
    onAnulata: (tableId: String) -> Unit,
    onMasaGoala: (sessionId: String, tableCode: String) -> Unit,
) {
    val model: MasaViewModel = hiltViewModel()
    val state by model.ui.collectAsStateWithLifecycle()
    var tancPrinMasaGoalaPrinDeschidere by remember { mutableStateOf(false) }

    val masaGoala = masaGoala(state)
    // Keyed on masaGoala, so the view model is told false again whenever the table stops being
    // empty.
    LaunchedEffect(masaGoala) {
        if (masaGoala) {
            // Success latches the hidden state so nothing redraws if masaGoala later flips back;
            // failure instead reports the empty table to the view model.
            runCatching { onMasaGoala(model.sessionIdOrNull().orEmpty(), state.tableCode) }
                .onSuccess { tancPrinMasaGoalaPrinDeschidere = true }
                .onFailure { model.onMasaGoalaChanged(true) }
        } else {
            model.onMasaGoalaChanged(false)
        }
    }
    // Masa golită: nu se mai randează nimic până la navigare.
    if (masaGoala || tancPrinMasaGoalaPrinDeschidere) return

    // Cheie unică per compoziție pentru cererea de atribuire a mesei.
    val atribuieKey = remember { UUID.randomUUID().toString() }
    // Keyed only on tableId: a change of assignmentVersion or tableCode alone does not resend, and
    // reruns reuse the same atribuieKey.
    LaunchedEffect(tableId) { model.onMasaAtribuita(tableId, assignmentVersion, atribuieKey, tableCode) }

    var showOptiuni by remember { mutableStateOf(false) }
    var showRespinse by remember { mutableStateOf(false) }
    var showMutare by remember { mutableStateOf(false) }
    var showOsp by remember { mutableStateOf(false) }
    var showAnulare by remember { mutableStateOf(false) }
    var masuta by remember { mutableStateOf<MoveTarget?>(null) }
    var showPredare by remember { mutableStateOf(false) }
    var showStergere by remember { mutableStateOf(false) }
    // Keyed per table so each table gets its own NotaViewModel.
    val awControl = hiltViewModel<NotaViewModel>(key = "masa-atribuie-$tableId")
    val awNota by awControl.ui.collectAsStateWithLifecycle()
    var awLinieId by remember { mutableStateOf<String?>(null) }
    var awBound by remember { mutableStateOf(false) }
    // Replays the note at most once per composition, and only after notes are loaded and a session
    // exists.
    LaunchedEffect(awNota.notes) {
        val sessionId = model.sessionIdOrNull()
        if (!awBound && awNota.notes != null && sessionId != null) {
            model.legaNotaReplayLive(sessionId, model.ui.value.tableCode, pornesteServirea = false)
            awBound = true
        }
    }
    var predata by remember { mutableStateOf<CandidatPredare?>(null) }
    val colegi by model.colegiPredare.collectAsStateWithLifecycle()
    val moveTargets by model.moveTargets.collectAsStateWithLifecycle()
    val garnitura by model.garnitura.collectAsStateWithLifecycle()
    var amanaPersoane by remember { mutableStateOf(false) }
    // Only ever opens the sheet; it closes through the dismiss handlers below.
    LaunchedEffect(state.cerePersoane) {
        if (state.cerePersoane) amanaPersoane = true
    }
    // Runs each time the sheet opens.
    LaunchedEffect(amanaPersoane) { if (amanaPersoane) model.recordDispatched() }
    if (amanaPersoane) {
        // Dismissing the sheet itself also defers the count, while the inner dismiss only closes
        // it.
        PpbBareSheet(onDismiss = { amanaPersoane = false; model.amanaPersoane() }) {
            HeldPersoaneSheet(
                state = state,
                onConfirm = { model.confirmaPersoane() },
                onDismiss = { amanaPersoane = false },
            )
        }
    }
    MasaScreen(
        state,
        {
            // With an open session, opening navigates straight to the order for the next wave;
            // otherwise it only opens the session.
            if (state.sessionDeschisa) model.deschide { sid -> onOpenComanda(sid, state.tableCode, nextWaveNumber(state), null) }
            else model.deschide()
        },
        {
            if (paymentIsNew) {
                val sid = model.sessionIdOrNull()
                if (sid != null) onOpenNota(sid, state.tableCode)
            } else {
                onOpenNotaVeche(tableId)
            }
        },
        { showOptiuni = true },
        onBack,
        { showRespinse = true },
        confirmare.takeIf { it.isNotBlank() },
        model::reincarca,
        !showMutare && !showAnulare && !showPredare && !showStergere && awLinieId == null && garnitura == null,
        {
            val tid = state.unitaCuTableId
            val code = state.unitaCu
            // Does nothing unless both the target table id and its code are known.
            if (tid != null && code != null) onMutata(Aterizare(tableId = tid, tableCode = code, confirmare = ""))
        },
        { itemId ->
            val sid = model.sessionIdOrNull()
            if (sid != null) {
                // Binds lazily on the first line tap; setting awBound also keeps the effect above
                // from replaying when the notes loaded by this bind arrive.
                if (!awBound) { awControl.bind(sid, state.tableCode); awBound = true }
                awLinieId = itemId
            }
        },
        model::onAction,
        { text -> model.dismissMesaj(text) },
        model::retrimiteLinie,
        { amanaPersoane = true },
    )
    garnitura?.let { g ->
        PpbBareSheet(onDismiss = { model.dismissGarnitura() }, ecranIntreg = true) {
            GarnituraSheet(foaie = g, viewModel = model)
        }
    }
    // Linia aleasă din nota mesei, pentru împărțire.
    val awSelectata = awNota.linii.firstOrNull { it.itemId == awLinieId }
    val awNotes = awNota.notes
    // Shows only while the chosen line is still in the loaded note; if it disappears the sheet
    // hides, though awLinieId keeps its value.
    if (awLinieId != null && awSelectata != null && awNotes != null) {
        PpbBareSheet(onDismiss = { awLinieId = null }) {
            ImpartitLinieSheet(
                linieId = awSelectata.itemId,
                linie = awSelectata.itemName,
                brove = awNotes.brove,
                assignedBrova = awSelectata.assignedBrova,
                onBack = { awLinieId = null },
                onFinish = { n -> awControl.assignBrova(awSelectata.itemId, n) },
                onSync = { awControl.syncTableState() },
            )
        }
    }
    if (showOptiuni) {
        PpbBareSheet(onDismiss = { showOptiuni = false }) {
            MasaOptiuniSheet(
                state = state,
                onMutare = { showOptiuni = false; model.incarcaMoveTargets(); showMutare = true },
                onOspatar = { showOptiuni = false; showOsp = true },
                onAnulare = { showOptiuni = false; showAnulare = true },
                onPredare = { showOptiuni = false; predata = null; model.incarcaColegi(); showPredare = true },
                onStergere = { showOptiuni = false; showStergere = true },
                onDismiss = { showOptiuni = false },
            )
        }
    }
    if (showStergere) {
        PpbBareSheet(onDismiss = { showStergere = false }) {
            StergeServirileSheet(
                state = state,
                onConfirm = { showStergere = false; model.stergeServirile() },
                onBack = { showStergere = false },
            )
        }
    }
    if (showPredare) {
        PpbBareSheet(onDismiss = { showPredare = false }) {
            PredaTaskSheet(
                state = state,
                candidati = colegi,
                selectat = predata,
                onSelect = { predata = it },
                onConfirm = { c ->
                    model.predaMasa(c) { vhost, tid, code, doorRX ->
                        showPredare = false
                        // Navigation happens only in the completion callback, with onPredata
                        // before onBack.
                        onPredata(vhost, tid, code, doorRX)
                        onBack()
                    }
                },
                onBack = { showPredare = false },
            )
        }
    }
    if (showMutare) {
        PpbBareSheet(onDismiss = { showMutare = false }) {
            MutaMasaSheet(
                state = state,
                moveTargets = moveTargets,
                masuta = masuta,
                onSelectMasuta = { masuta = it },
                onConfirm = { t -> model.mutaMasa(t) { aterizare -> showMutare = false; onMutata(aterizare) } },
                onBack = { showMutare = false },
            )
        }
    }
    if (showOsp) {
        PpbBareSheet(onDismiss = { showOsp = false }) {
            OspatarSheet(
                onPick = { nume ->
                    model.alegeOspatar(nume)
                    showOsp = false
                },
                onDismiss = { showOsp = false },
            )
        }
    }
    if (showAnulare) {
        PpbBareSheet(onDismiss = { showAnulare = false }) {
            // Unlike moving or handing over, cancelling leaves the screen at once without waiting
            // for a result.
            StergeMasuta(onConfirm = { model.anuleazaMasa(); onAnulata(state.tableCode); onBack() },
                currentTableCode = state.tableCode, onBack = { showAnulare = false })
        }
    }
    // Needs both a rejection and the flag; if rejected clears, showRespinse stays true and reopens
    // the sheet with the next rejection.
    state.rejected?.let { r ->
        if (showRespinse) PpbBareSheet(onDismiss = { showRespinse = false }) {
            RespinseSheet(rejected = r,
                onConfirm = {
                    showRespinse = false
                    model.deschide { sid -> onOpenComanda(sid, state.tableCode, nextWaveNumber(state), null) }
                },
                onDismiss = { showRespinse = false })
        }
    }
}
