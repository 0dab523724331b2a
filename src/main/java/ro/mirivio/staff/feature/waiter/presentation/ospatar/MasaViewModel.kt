/*
 * Drives the waiter's table screen. bind loads the table's active session, or deschide opens or
 * resumes one; applySession then fills the header and citestePodeaua reads the floor map.
 * reloadWaves refreshes the waves, the groups and the bill. Every action launches in
 * viewModelScope, writes loading and error into the single MasaUiState flow and, on success,
 * usually reloads the waves; separate flows carry the handover colleagues, the move targets and
 * the garnish sheet. Most actions return early until bind or deschide has set sessionId, and
 * eroareLipita decides whether an error survives the next reload.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.ui.ospatar.OspatarLineState
import ro.mirivio.staff.feature.waiter.data.offline.OspatarOutbox
import ro.mirivio.staff.feature.waiter.data.offline.OutboxVerdict
import ro.mirivio.staff.feature.waiter.domain.model.CandidatPredare
import ro.mirivio.staff.feature.waiter.domain.model.MergedSession
import ro.mirivio.staff.feature.waiter.domain.model.MessageTarget
import ro.mirivio.staff.feature.waiter.domain.model.MovedSession
import ro.mirivio.staff.feature.waiter.domain.model.RejectionResolution
import ro.mirivio.staff.feature.waiter.domain.model.TableNotes
import ro.mirivio.staff.feature.waiter.domain.model.TableSession
import ro.mirivio.staff.feature.waiter.domain.model.TableWave
import ro.mirivio.staff.feature.waiter.domain.model.TableWaveLine
import ro.mirivio.staff.feature.waiter.domain.model.WaveLineState
import ro.mirivio.staff.feature.waiter.domain.repository.OspatarRepository
import ro.mirivio.staff.feature.waiter.domain.repository.TableBillRepository
import ro.mirivio.staff.feature.waiter.domain.repository.TableOrderRepository
import ro.mirivio.staff.feature.waiter.domain.repository.TableSessionRepository
import ro.mirivio.staff.feature.waiter.domain.usecase.LoadWaiterFloor

/** Ecranul de lucru al mesei pentru ospătar. */
class MasaViewModel @Inject constructor(
    private val sessions: TableSessionRepository,
    private val orders: TableOrderRepository,
    private val ospatar: OspatarRepository,
    private val floor: LoadWaiterFloor,
    private val outbox: OspatarOutbox,
    /** Opțional: bonul mesei, ținut pe telefon după fiecare reîncărcare. */
    private val bills: TableBillRepository? = null,
) : ViewModel() {

    /**
     * Single mutable source for the screen, exposed read-only as ui. It starts in loading so the
     * first frame shows progress before bind's request finishes.
     */
    private val state = MutableStateFlow(MasaUiState(loading = true))
    val ui: StateFlow<MasaUiState> = state
    /**
     * Set by bind; deschide returns without doing anything while it is null.
     */
    private var tableId: Long? = null
    /**
     * Null until bind finds an active session or deschide succeeds. Most actions return early
     * while it is null, and a successful cancel clears it again.
     */
    private var sessionId: String? = null
    /**
     * Passed unchanged to openOrResume, so repeated deschide calls after the same bind reuse one
     * key.
     */
    private var idempotencyKey: String = ""
    /** assignment.version al mesei active. */
    private var assignmentVersion: Long = 0L
    /** O eroare afișată care trebuie să rămână pe ecran după reîncărcarea mesei. */
    private var eroareLipita = false
    /**
     * Taken from the session's table. loadTargets and the floor read after a merge do nothing
     * while it is null.
     */
    private var locationId: String? = null
    /** Colegii cărora li se poate preda masa; null = lista se încarcă. */
    private val colegi = MutableStateFlow<List<CandidatPredare>?>(null)
    val colegiPredare: StateFlow<List<CandidatPredare>?> = colegi
    /**
     * Handover idempotency key. It is regenerated each time loadColegi opens the list, reused by
     * predaMasa retries and cleared only after a successful handover.
     */
    private var cheiePredare: String? = null

    /** Grupuri/etichete per masă. */
    private val grupuriMesei = GrupuriMesei(ospatar)

    /** Mesele la care te poți muta (mese libere + alte ocupate). */
    private val targets = MutableStateFlow<List<MoveTarget>>(emptyList())
    val moveTargets: StateFlow<List<MoveTarget>> = targets

    /** Id-urile liniilor respinse deja rezolvate pe ecranul ăsta; nu mai apar în bandă. */
    private val rezolvate = mutableSetOf<String>()

    /** Catalogul, încărcat la prima garnitură atinsă și păstrat apoi. */
    private var catalog: List<ProductDto>? = null
    /**
     * Garnish change key. It is kept across confirmaGarnitura retries of the same choice and
     * cleared when the sheet opens, the option changes, the sheet closes or the change succeeds.
     */
    private var cheieGarnitura: String? = null
    /**
     * Null means the garnish sheet is closed. atingeGarnitura fills it in two steps: first the
     * line data, then the option group once the catalog lookup finishes.
     */
    private val foaieGarnitura = MutableStateFlow<GarnituraFoaie?>(null)
    val garnitura: StateFlow<GarnituraFoaie?> = foaieGarnitura
    /** Codurile meselor după id-ul sesiunii, din harta sălii. */
    private var coduriSesiuni: Map<String, String> = emptyMap()

    /**
     * Returns the current session id to callers; it is null before a session is known.
     */
    fun sessionIdOrNull(): String? = sessionId

    /** Încarcă sesiunea activă a mesei. */
    fun bind(tableId: Long, assignmentVersion: Long, idempotencyKey: String, tableCode: String = "") {
        // The fields are stored before the launch, so deschide can run while the session lookup is
        // still in flight.
        this.tableId = tableId
        this.assignmentVersion = assignmentVersion
        this.idempotencyKey = idempotencyKey
        // Codul mesei e cunoscut dinainte — îl afișăm instant, nu după rețea.
        state.update { it.copy(tableCode = tableCode.ifBlank { it.tableCode }, loading = true, error = null) }
        viewModelScope.launch {
            when (val r = sessions.getActiveSession(tableId)) {
                is StaffResult.Success -> {
                    val ses = r.value
                    // A successful lookup with no session means the table has no open session. The
                    // screen is marked loaded with sessionDeschisa false, and no waves are
                    // requested.
                    if (ses == null) {
                        sessionId = null
                        state.update { it.copy(loading = false, sessionDeschisa = false, incarcata = true, error = null) }
                    } else {
                        sessionId = ses.id
                        locationId = ses.table.locationId
                        // applySession runs before reloadWaves, so the header and the floor read
                        // start first; reloadWaves then clears loading.
                        applySession(ses)
                        state.update { it.copy(sessionDeschisa = true) }
                        reloadWaves()
                    }
                }
                else -> state.update { it.copy(loading = false, error = describe(r)) }
            }
        }
    }

    /** Deschide sau reia sesiunea mesei; dacă sesiunea e deja cunoscută, o întoarce direct. */
    fun deschide(onDeschisa: (String) -> Unit = {}) {
        val tid = tableId ?: return
        // A known session skips the network call: the callback fires synchronously and the state
        // is not touched.
        sessionId?.let { onDeschisa(it); return }
        state.update { it.copy(loading = true, error = null) }   // anunță instant — apelul pornește
        viewModelScope.launch {
            when (val r = sessions.openOrResume(tid, assignmentVersion, idempotencyKey)) {
                is StaffResult.Success -> {
                    sessionId = r.value.id
                    locationId = r.value.table.locationId
                    applySession(r.value)
                    state.update { it.copy(sessionDeschisa = true) }
                    reloadWaves()
                    // onDeschisa runs only after reloadWaves has awaited the waves, groups and
                    // bill, so the caller sees a populated screen.
                    onDeschisa(r.value.id)
                }
                else -> state.update { it.copy(loading = false, error = describe(r)) }
            }
        }
    }

    /** Sheet-ul „Predă masa": colegii cărora li se poate preda masa. */
    fun loadColegi() {
        val sid = sessionId ?: return
        // Null tells the sheet the list is loading. A failure turns it into an empty list plus a
        // sticky error, so the sheet does not stay in loading.
        colegi.value = null  // loading
        cheiePredare = UUID.randomUUID().toString()  // unică per deschidere a listei (retry refolosește)
        viewModelScope.launch {
            when (val r = ospatar.predareCandidati(sid)) {
                is StaffResult.Success -> colegi.value = r.value
                else -> { colegi.value = emptyList(); eroareLipita = true
                    state.update { it.copy(error = describe(r)) } }
            }
        }
    }

    /** Predă masa unui coleg, cu cheie stabilă (dublu-tap/retry refolosește). */
    fun predaMasa(coleg: CandidatPredare, onDone: (sessionId: String, mesaj: String) -> Unit) {
        val sid = sessionId ?: return
        // Falls back to a fresh key when predaMasa runs without loadColegi having opened the list.
        val key = cheiePredare ?: UUID.randomUUID().toString().also { cheiePredare = it }
        // A userId that is not numeric makes the call a silent no-op.
        val colegId = coleg.userId.toLongOrNull() ?: return
        // Captured before the launch, so the confirmation text uses the code shown when the
        // handover started.
        val codMasa = state.value.tableCode
        eroareLipita = false; state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            when (val r = ospatar.predaMasa(sid, colegId, key, Instant.now().toString())) {
                is StaffResult.Success -> {
                    cheiePredare = null   // succes ⇒ următoarea predare a altei mese = cheie nouă
                    // Prefers the holder name returned by the server and falls back to the
                    // candidate's own name; the header's waiterName switches to it.
                    val numeColeg = r.value.heldByName ?: coleg.name
                    state.update { it.copy(loading = false, waiterName = numeColeg) }
                    onDone(sid, "$codMasa predată lui $numeColeg.")
                }
                else -> { eroareLipita = true
                    val msg = describe(r)
                    // sessionExpired only ever turns on here: an Unauthorized result sets it, and
                    // any other failure keeps its previous value.
                    state.update { it.copy(loading = false, sessionExpired = r is StaffResult.Unauthorized || it.sessionExpired, error = msg) } }
            }
        }
    }

    /** Grupurile/etichetele salvate ale mesei. */
    fun creeazaGrupuri() = verbGrup { id -> grupuriMesei.creeazaImplicite(id, state.value.grupuri) }
    fun adaugaGrup() = verbGrup { id -> grupuriMesei.adauga(id, state.value.grupuri) }
    fun redenumesteGrup(noteId: String, label: String) =
        verbGrup { id -> grupuriMesei.redenumeste(id, noteId, label) }

    /**
     * Shared runner for the group actions. A null result from the block leaves the state
     * untouched, success replaces the groups, and any other result becomes a sticky error.
     */
    private fun verbGrup(block: suspend (String) -> StaffResult<TableNotes>?) {
        val sid = sessionId ?: return
        viewModelScope.launch {
            val rez = block(sid)
            when {
                rez is StaffResult.Success -> aplicaGrupuri(rez.value)
                rez != null -> {
                    eroareLipita = true
                    val err = describe(rez)
                    state.update { it.copy(error = err) }
                }
            }
        }
    }

    /**
     * Best-effort read after each reload: any non-success result is ignored and the previous
     * groups stay.
     */
    private suspend fun incarcaGrupuri(sessionId: String) {
        (ospatar.notes(sessionId) as? StaffResult.Success)?.value?.let(::aplicaGrupuri)
    }

    /** Aplică grupurile primite din afara ecranului. */
    fun grupuriActualizate(notes: TableNotes) = aplicaGrupuri(notes)

    /**
     * Sorts the groups with grupuriOrdonate and derives grupPeLinie from that same ordered list,
     * so both fields always change together.
     */
    internal fun aplicaGrupuri(notes: TableNotes) {
        val ordonate = grupuriOrdonate(notes)
        state.update { it.copy(grupuri = ordonate, grupPeLinie = grupPeLinie(ordonate)) }
    }

    /** Lista mutărilor: mesele locației, fără masa curentă. */
    fun loadTargets() {
        // Without a location there is nothing to list, and the targets keep their previous value.
        val locId = locationId ?: return
        viewModelScope.launch {
            when (val r = floor(locId)) {
                is StaffResult.Success -> {
                    // Excludes the current table by code rather than id. A missing capacity
                    // becomes 0 seats, and a table counts as free exactly when it is not occupied.
                    targets.value = r.value.tables
                        .filter { it.code != state.value.tableCode }
                        .map { t -> MoveTarget(
                            id = t.id, code = t.code, seats = t.capacity ?: 0,
                            free = !t.occupied, sessionId = t.sessionId,
                        ) }
                }
                else -> Unit  // lista rămâne cum era, reîncercabil
            }
        }
    }

    /** Mută masa pe o masă liberă sau o unește cu una ocupată. */
    fun moveOrMerge(target: MoveTarget, onDone: (Aterizare) -> Unit) {
        // A new key and timestamp are made on every call, unlike the handover and garnish keys,
        // which survive retries.
        val sid = sessionId ?: return
        val key = UUID.randomUUID().toString()
        val acum = Instant.now().toString()
        val deUnde = state.value.tableCode
        val targetSession = target.sessionId?.toLongOrNull()
        // An occupied target needs a numeric session id to merge into. Without one, the request is
        // refused locally with a sticky error and loading is never turned on.
        if (!target.free && targetSession == null) {
            eroareLipita = true
            state.update { it.copy(error = "Nu știu ce comandă e pe ${target.code}. Reîmprospătează sala și încearcă din nou.") }
            return
        }
        eroareLipita = false; state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch { moveOrMerge(target, sid, key, acum, targetSession, deUnde, onDone) }
    }

    /** Muta sesiunea pe o masa libera sau o uneste cu sesiunea mesei tinta. */
    private suspend fun moveOrMerge(
        target: MoveTarget,
        id: String,
        cheie: String,
        acum: String,
        sesiuneTinta: Long?,
        deUnde: String,
        onDone: (Aterizare) -> Unit,
    ) {
        // A free target means moving to that table; an occupied one means merging into its
        // session.
        val rez = if (target.free) {
            ospatar.move(id, target.id.toLongOrNull() ?: 0L, cheie, acum)
        } else {
            ospatar.merge(id, sesiuneTinta ?: 0L, cheie, acum)
        }
        if (rez !is StaffResult.Success) {
            eroareLipita = true
            state.update {
                it.copy(
                    sessionExpired = rez is StaffResult.Unauthorized || it.sessionExpired,
                    loading = false,
                    error = descrieVerb(rez),
                )
            }
            return
        }
        state.update {
            it.copy(loading = false)
        }
        // A destination with a tableId means the caller navigates to another table, so no reload
        // happens here.
        val dest = aterizare(rez.value, target, deUnde)
        if (dest.tableId != null) {
            onDone(dest)
            return
        }
        // The screen stays on this table here, after a merge into the current session or an
        // unrecognised result. Waves are reloaded and the floor is reread without the seat
        // fallback, so the merge labels and deLa codes update.
        reloadWaves()
        val l = locationId
        val t = tableId
        if (l != null && t != null) citestePodeaua(l, t.toString(), false)
        onDone(dest)
    }

    /** Textul de confirmare după mutare/unire. */
    private fun aterizare(rezultat: Any?, target: MoveTarget, deUnde: String): Aterizare = when (rezultat) {
        is MovedSession -> Aterizare(
            tableId = rezultat.tableId, tableCode = rezultat.tableCode,
            mesaj = "Masa $deUnde a fost mutată la ${rezultat.tableCode}.", mutare = true,
        )
        is MergedSession -> if (rezultat.primarySessionId == sessionId)
            // When the current session is the primary one, the target's orders arrive here, so
            // tableId stays null and the screen remains. Otherwise the landing points at the
            // target table.
            Aterizare(tableId = null, tableCode = deUnde,  // se rămâne pe masă
                mesaj = "${target.code} a fost unită cu $deUnde. Toate comenzile sunt aici.")
        else
            Aterizare(tableId = target.id, tableCode = target.code,
                mesaj = "$deUnde a fost unită cu ${target.code}. Comenzile sunt acum pe ${target.code}.")
        else -> Aterizare(tableId = null, tableCode = deUnde, mesaj = "Gata.")
    }

    /** Textul erorii la mutare/unire. */
    private fun descrieVerb(r: StaffResult<*>): String = when (r) {
        // Move errors use wording separate from describe: offline states that nothing is queued,
        // and a generic failure says the table stayed where it was.
        StaffResult.Offline -> "Ești offline. Mutarea nu se pune la coadă — încearcă din nou când ai semnal."
        StaffResult.Timeout -> "Serverul nu a răspuns. Verifică sala înainte să încerci din nou."
        is StaffResult.Conflict -> r.message
        is StaffResult.ValidationError -> r.message ?: "Masa aleasă nu se potrivește."
        is StaffResult.Forbidden -> r.message ?: "Nu ai voie să muți masa asta."
        StaffResult.Unauthorized -> "Sesiunea a expirat. Intră din nou."
        else -> "Mutarea nu a reușit. Masa a rămas unde era."
    }

    /** Trimite un mesaj către bucătărie. */
    fun message(body: String, onDone: () -> Unit) {
        val sid = sessionId ?: return
        // Goes through actiune, so success reloads the waves before onDone runs. Each call gets
        // its own new idempotency key.
        actiune(onDone = onDone, block = {
            ospatar.sendMessage(sid, MessageTarget.KITCHEN, null, body, UUID.randomUUID().toString(), Instant.now().toString())
        })
    }

    /** Anulează sesiunea mesei cu motiv. */
    fun cancel(reason: String, onDone: () -> Unit) {
        val sid = sessionId ?: return
        // With reincarca false, a successful cancel clears sessionId instead of reloading, so
        // later actions become no-ops.
        actiune(onDone = onDone, reincarca = false, block = {
            ospatar.cancelSession(sid, reason, null, UUID.randomUUID().toString(), Instant.now().toString())
        })
    }

    /** Rezolvarea liniei respinse afișate; la eșec linia revine în bandă. */
    fun resolveRejected(resolution: RejectionResolution, productId: Long? = null, onDone: () -> Unit = {}) {
        val sid = sessionId ?: return
        // Acts only on the rejected line currently shown; a missing or blank id does nothing.
        val lineId = state.value.rejected?.id?.takeIf { it.isNotBlank() } ?: return
        // Added before the request so the next reload already skips this line. onFail removes it
        // again, which brings the line back to the banner.
        rezolvate += lineId
        actiune(onDone = onDone, block = {
            ospatar.resolveRejected(sid, lineId, resolution, productId, UUID.randomUUID().toString(), Instant.now().toString())
        }, onFail = { rezolvate -= lineId })  // restaurare optimistă la eșec
    }

    /** Atingerea garniturii unei linii: motivul blocării sau foaia de alegere. */
    fun atingeGarnitura(line: MasaLine) {
        val g = line.garnitura ?: return
        // garnituraActiune chooses the case from the garnish and the line's cancelled flag.
        when (garnituraActiune(g, line.anulata)) {
            GarnituraActiune.ASCUNSA -> Unit  // nimic de arătat
            GarnituraActiune.BLOCATA -> state.update { it.copy(mesaj = MasaMesaj(mesajGarnituraBlocata(g.blockedReason))) }
            GarnituraActiune.DISPONIBILA -> {
                val itemId = line.id.takeIf(String::isNotBlank) ?: return  // linie fără id
                cheieGarnitura = null  // alegere nouă ⇒ cheie proaspătă (retry-ul refolosește)
                val groupId = g.groupId
                // The sheet opens immediately with the current option preselected, before the
                // option group is known. incarcat stays false until the launch below fills in the
                // group or an error.
                foaieGarnitura.value = GarnituraFoaie(
                    itemId = itemId,
                    lineName = line.name,
                    groupName = g.groupName,
                    actuala = g.optionId?.toLongOrNull(),
                    aleasa = g.optionId?.toLongOrNull(),
                )
                viewModelScope.launch {
                    // The catalog is fetched once and cached. A failed fetch is not cached, so the
                    // next touch retries it.
                    val lista = catalog ?: when (val r = orders.catalog()) {
                        is StaffResult.Success -> { catalog = r.value; r.value }
                        else -> {
                            foaieGarnitura.update { it?.copy(eroare = descrieGarnitura(r), incarcat = true) }
                            return@launch
                        }
                    }
                    // The second element of the returned pair is the option group; null means the
                    // group is not in the catalog.
                    val grup = gasesteGarnitura(lista, groupId)
                    // Updating a null sheet is a no-op, so closing the sheet while the catalog
                    // loads discards the result.
                    foaieGarnitura.update {
                        if (grup == null) it?.copy(
                            eroare = "Nu găsesc garniturile preparatului în meniul de azi. Vorbește cu bucătăria.",
                            incarcat = true,
                        ) else it?.copy(grup = grup.second, incarcat = true)
                    }
                }
            }
        }
    }

    fun alegeGarnituraNoua(optionId: Long) {
        // Picking the same option again keeps the key, so a retry after a timeout reuses it.
        if (foaieGarnitura.value?.aleasa != optionId) cheieGarnitura = null  // se schimbă alegerea ⇒ cheie nouă
        foaieGarnitura.update { it?.copy(aleasa = optionId) }
    }

    fun inchideGarnitura() { foaieGarnitura.value = null; cheieGarnitura = null }

    /**
     * Requires a session, an open sheet, a chosen option and poateTrimite; if any is missing, the
     * call does nothing.
     */
    fun confirmaGarnitura() {
        val sid = sessionId ?: return
        val foaie = foaieGarnitura.value ?: return
        val nouaGarnituraId = foaie.aleasa ?: return
        if (!foaie.poateTrimite) return
        val key = cheieGarnitura ?: UUID.randomUUID().toString().also { cheieGarnitura = it }
        // Looked up before sending so the success message can name the option; it falls back to a
        // generic phrase when the option is not found.
        val numeOptiune = foaie.grup?.options?.firstOrNull { it.id == nouaGarnituraId }?.name
        foaieGarnitura.update { it?.copy(trimite = true, eroare = null) }
        viewModelScope.launch {
            when (val r = orders.changeGarnish(sid, foaie.itemId, nouaGarnituraId, key)) {
                is StaffResult.Success -> {
                    cheieGarnitura = null
                    foaieGarnitura.value = null
                    state.update { it.copy(mesaj = MasaMesaj(
                        "${foaie.lineName}: garnitura e acum ${numeOptiune ?: "cea aleasă"}. " +
                            "Pleacă la bucătărie ca modificare.", true,
                    )) }
                    reloadWaves(sid)  // masa reîncărcată imediat cu garnitura nouă
                }
                else -> {
                    foaieGarnitura.update { it?.copy(trimite = false, eroare = descrieGarnitura(r)) }
                    state.update { it.copy(sessionExpired = r is StaffResult.Unauthorized || it.sessionExpired) }
                    if (r is StaffResult.Conflict) reloadWaves(sid)  // masa s-a schimbat pe server
                }
            }
        }
    }

    /** Textul erorii la schimbarea garniturii. */
    private fun descrieGarnitura(r: StaffResult<*>): String = when (r) {
        StaffResult.Offline -> "Ești offline. Schimbarea nu se pune la coadă — încearcă din nou când ai semnal."
        StaffResult.Timeout -> "Serverul nu a răspuns. Apasă din nou — dacă a apucat să schimbe, nu se dublează."
        StaffResult.Unauthorized -> "Sesiunea a expirat. Intră din nou."
        is StaffResult.Conflict -> r.message
        is StaffResult.ValidationError -> r.message ?: "Garnitura aleasă nu mai e disponibilă."
        is StaffResult.Forbidden -> r.message ?: "Nu ai voie să schimbi comanda la masa asta."
        is StaffResult.ServerError -> r.message ?: "Garnitura nu s-a putut schimba."
        else -> "Garnitura nu s-a putut schimba."
    }

    /** Scheletul unei acțiuni-comandă: loading → block → reîncărcarea undelor → onDone.
     *  onFail restaurează o stare optimistă. */
    private fun actiune(onDone: () -> Unit, onFail: () -> Unit = {}, reincarca: Boolean = true, block: suspend () -> StaffResult<*>) {
        // Clears the sticky flag first, so a new action's error replaces an old one.
        eroareLipita = false; state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch { actiune(block, reincarca, onDone, onFail) }
    }

    /**
     * Mecanica comuna a actiunilor cu outbox: ruleaza blocul, imparte verdictul.
     * DONE -> succes (reincarca timeline-ul sau goleste sesiunea), apoi onDone;
     * altfel -> eroare lipita + onFail, sesiunea ramane.
     */
    private suspend fun actiune(
        block: suspend () -> StaffResult<*>,
        reincarca: Boolean,
        onDone: () -> Unit,
        onFail: () -> Unit,
    ) {
        val rez = block()
        // OutboxVerdict.of classifies the result. Only DONE counts as success; every other verdict
        // takes the failure branch.
        when (OutboxVerdict.of(rez)) {
            OutboxVerdict.DONE -> {
                if (reincarca) {
                    reloadWaves()
                } else {
                    // Without a reload the session id is dropped; this is how cancel ends work on
                    // the table.
                    sessionId = null
                }
                // Loading is cleared after the reload, and onDone runs last, so the callback sees
                // the refreshed waves.
                state.update { it.copy(loading = false) }
                onDone()
            }
            else -> {
                eroareLipita = true
                // onFail runs before the error is written, for example to restore a rejected line
                // so the next reload shows it again.
                onFail()
                state.update {
                    it.copy(
                        loading = false,
                        sessionExpired = rez is StaffResult.Unauthorized || it.sessionExpired,
                        error = describe(rez),
                    )
                }
            }
        }
    }

    /**
     * Closing the error also drops the sticky flag, so later reloads clear errors again.
     */
    fun dismissError() { eroareLipita = false; state.update { it.copy(error = null) } }
    fun dismissMesaj(text: String? = null) {
        // With a text, clears the message only if it is still the one shown, so a late dismiss
        // cannot remove a newer message.
        state.update { s -> if (text == null || s.mesaj?.text == text) s.copy(mesaj = null) else s }
    }

    fun arataMotiv(motiv: String) {
        state.update { it.copy(mesaj = MasaMesaj(motiv)) }
    }

    /**
     * Manual refresh; it does nothing before a session is known.
     */
    fun refresh() { sessionId?.let { sid -> viewModelScope.launch { reloadWaves(sid) } } }

    private fun applySession(session: TableSession) {
        // cerePersoane asks for the guest count only when the session has none and
        // PersoaneCerute.primaData returns true for this session id.
        state.update {
            it.copy(
                tableCode = session.table.code,
                areaName = session.table.serviceAreaName ?: session.table.name,
                seats = session.table.capacity ?: it.seats,
                persoane = session.guestCount,
                cerePersoane = session.guestCount == null && PersoaneCerute.primaData(session.id),
                openedMinutesAgo = minutesSince(session.openedAt),
                // cine ține masa: cel care o ține acum, altfel ospătarul responsabil, altfel cel care a deschis-o
                waiterName = session.heldBy?.name?.takeIf { n -> n.isNotBlank() }
                    ?: session.responsibleWaiter?.name
                    ?: session.openedBy.name,
                error = null,
            )
        }
        // The floor map supplies the seat count only when the session's table has no capacity.
        citestePodeaua(session.table.locationId, session.table.id, session.table.capacity == null)
    }

    /** Citește harta sălii: codurile sesiunilor, masa primară dacă masa e unită cu alta,
     *  și locurile mesei când sesiunea nu le are. */
    private fun citestePodeaua(locationId: String, tableId: String, cuLocuri: Boolean) {
        viewModelScope.launch {
            // A floor failure is ignored, and the screen keeps its previous values.
            val r = floor(locationId) as? StaffResult.Success ?: return@launch
            val tables = r.value.tables
            val masa = tables.firstOrNull { it.id == tableId }
            // If this table was merged into another session, this finds the table that holds that
            // session as the primary.
            val primara = masa?.mergedIntoSessionId?.let { m -> tables.firstOrNull { it.sessionId == m } }
            // Maps each session id to its table code; deLa uses it to label waves from other
            // tables, and the existing waves are relabelled below.
            coduriSesiuni = tables.mapNotNull { t -> t.sessionId?.let { it to t.code } }.toMap()
            // The guest prompt is suppressed on a merged table. merged only ever turns on here,
            // while unitaCu and its id follow the latest read and return to null when no primary
            // is found.
            state.update { s ->
                s.copy(
                    seats = (if (cuLocuri) masa?.capacity else null) ?: s.seats,
                    cerePersoane = s.cerePersoane && primara == null,
                    waves = s.waves.map { it.copy(deLa = deLa(it.sessionId)) },
                    merged = primara != null || s.merged,
                    unitaCu = primara?.code,
                    unitaCuTableId = primara?.id,
                )
            }
        }
    }

    /** Reîncarcă undele mesei, apoi grupurile și bonul. */
    private suspend fun reloadWaves(sid: String? = sessionId) {
        // Defaults to the current session; refresh and the garnish change pass the id they
        // captured.
        val activeSid = sid ?: return
        when (val r = orders.waves(activeSid)) {
            is StaffResult.Success -> state.update { s ->
                val waves = r.value.map { toMasa(it) }
                // Flattens the lines of every wave; readyCount and the first unresolved rejected
                // line are taken from this list.
                val all = waves.flatMap { it.lines }
                // For example, rejected lines priced 12 and 8 give totalRespins 20. total instead
                // sums the waves' own totals, not the line prices.
                val totalRespinse = waves.flatMap { it.lines }
                    .filter { it.state == OspatarLineState.REJECTED }
                    .sumOf { it.price }
                s.copy(
                    waves = waves,
                    incarcata = true,
                    readyCount = all.count { it.state == OspatarLineState.READY },
                    // prima linie respinsă încă nerezolvată pe ecranul ăsta
                    rejected = all.firstOrNull { it.state == OspatarLineState.REJECTED && it.id !in rezolvate },
                    total = r.value.sumOf { it.total },
                    totalRespins = totalRespinse,
                    totalAnulat = sumaAnulata(r.value),
                    loading = false,
                    // o eroare lipită rămâne pe ecran până e închisă
                    error = if (eroareLipita) s.error else null,
                )
            }
            else -> state.update { it.copy(loading = false, error = describe(r)) }
        }
        // The groups and the bill are refreshed even when the waves request failed.
        incarcaGrupuri(activeSid)
        tineBonulPeTelefon(activeSid)
    }

    /** Ține bonul mesei la zi după fiecare reîncărcare; rezultatul nu schimbă ecranul. */
    private suspend fun tineBonulPeTelefon(sessionId: String) {
        // Runs only when a bill repository was injected, and its result is discarded.
        bills?.bill(sessionId)
    }

    /**
     * A wave without a number shows as 0, and its age is in whole minutes.
     */
    private fun toMasa(wave: TableWave) = MasaWave(
        number = wave.waveNumber ?: 0,
        sessionId = wave.sessionId,
        deLa = deLa(wave.sessionId),
        minutesAgo = minutesSince(wave.placedAt),
        lines = wave.lines.map { it.toMasa() },
    )

    /** Codul mesei de unde vine unda, doar când e din altă sesiune decât cea curentă. */
    private fun deLa(waveSessionId: String?): String? =
        waveSessionId?.takeIf { it != sessionId }?.let { coduriSesiuni[it] }

    private fun TableWaveLine.toMasa(): MasaLine {
        val notitaRaw = note
        // gramajul vine în notă ca „~N g”, separat de restul notei
        val gramaj = notitaRaw?.split(" · ")?.firstOrNull { it.startsWith("~") && it.endsWith(" g") }
        val notita = notitaRaw?.split(" · ")?.filterNot { p -> p.startsWith("~") && p.endsWith(" g") }
            ?.joinToString(" · ")?.ifBlank { null }
        // A missing id becomes an empty string, which resolveRejected and atingeGarnitura treat as
        // having no id.
        return MasaLine(
            id = id.orEmpty(), quantity = quantity, name = name,
            size = sizeLabel, note = notita, grams = gramaj,
            price = lineTotal, state = state.toOspatar(),
            reason = rejection?.reasonText,
            suggestedProductId = rejection?.suggestedProductId,
            anulata = state == WaveLineState.CANCELLED,
            modificatori = modifiers,
            garnitura = garnish,
        )
    }

    private fun WaveLineState?.toOspatar(): OspatarLineState = when (this) {
        // Cancelled lines and lines without a state display as SENT; cancellation is carried
        // separately in anulata.
        null, WaveLineState.SENT, WaveLineState.CANCELLED -> OspatarLineState.SENT
        WaveLineState.PREPARING -> OspatarLineState.PREPARING
        WaveLineState.READY -> OspatarLineState.READY
        WaveLineState.SERVED -> OspatarLineState.SERVED
        WaveLineState.REJECTED -> OspatarLineState.REJECTED
    }

    /**
     * A null or unparseable timestamp gives 0, and a future one is clamped to 0. For example, a
     * time 90.5 minutes ago gives 90.
     */
    private fun minutesSince(iso: String?): Int =
        (runCatching { Instant.parse(iso) }.getOrNull()
            ?.let { ChronoUnit.MINUTES.between(it, Instant.now()).coerceAtLeast(0).toInt() })
            ?: 0

    /**
     * Default error text for loading and most actions; move and garnish changes use their own
     * wording.
     */
    private fun describe(r: StaffResult<*>): String = when (r) {
        StaffResult.Offline -> "Ești offline. Masa se încarcă la revenirea semnalului."
        StaffResult.Timeout -> "Serverul nu a răspuns. Încearcă din nou."
        StaffResult.Unauthorized -> "Sesiunea de lucru a expirat. Autentifică-te din nou."
        is StaffResult.Forbidden -> r.message ?: "Nu ai acces la masa asta."
        is StaffResult.Conflict -> r.message
        is StaffResult.ValidationError -> r.message ?: "Cererea nu e completă."
        else -> "Masa nu a putut fi încărcată."
    }

    /** Citește numărul de persoane al mesei și istoricul lui. */
    fun incarcaPersoane() {
        val sid = sessionId ?: return
        viewModelScope.launch {
            // A failed read leaves the previous count and history untouched.
            when (val r = sessions.persoane(sid)) {
                is StaffResult.Success -> state.update {
                    it.copy(
                        persoane = r.value.guestCount,
                        istoricPersoane = r.value.istoric,
                        persoaneEroare = null,
                    )
                }
                else -> Unit  // o eroare de citire nu se afișează
            }
        }
    }

    /** Corectează numărul de persoane; la succes, callback. */
    fun corecteazaPersoane(n: Int, onGata: () -> Unit) {
        val sid = sessionId ?: return
        // Invalid counts and a second submission while one is in flight are both ignored.
        if (!persoaneValide(n) || state.value.persoaneSeTrimite) return
        state.update { it.copy(persoaneSeTrimite = true, persoaneEroare = null) }
        viewModelScope.launch {
            when (val r = sessions.corecteazaPersoane(sid, n, Instant.now().toString())) {
                is StaffResult.Success -> {
                    state.update {
                        it.copy(
                            persoane = r.value.guestCount,
                            istoricPersoane = r.value.istoric,
                            cerePersoane = false,
                            persoaneSeTrimite = false,
                        )
                    }
                    // Success also turns off the guest-count prompt before the callback runs.
                    onGata()
                }
                else -> state.update { it.copy(persoaneEroare = describe(r), persoaneSeTrimite = false) }
            }
        }
    }

    /**
     * Hides the prompt and its error locally; nothing is sent.
     */
    fun amanaPersoane() = state.update { it.copy(cerePersoane = false, persoaneEroare = null) }

}
