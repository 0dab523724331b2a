/*
 * Drives the order-taking screen. It loads the product catalog, the session's draft, the table's
 * note groups and the note suggestions, and exposes the screen state, the per-product configurator
 * sheet, the grouped cart and cart visibility as StateFlows. A tap either replaces a rejected
 * item, opens the configurator, or adds the product straight away, and every server reply that
 * carries a TableDraft goes through applyDraft. applyDraft stores the draft and calls recompute to
 * rederive badges, totals and unavailable ids, and it rebuilds the cart groups only while the cart
 * is open. Actions that need a session call sesiune, which opens one for tableId once, under a
 * mutex, with a fixed idempotency key.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import ro.mirivio.staff.core.network.PortionStepDto
import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.ui.ospatar.Modificare
import ro.mirivio.staff.feature.waiter.data.offline.OspatarOutbox
import ro.mirivio.staff.feature.waiter.data.offline.OutboxEntry
import ro.mirivio.staff.feature.waiter.data.offline.OutboxKind
import ro.mirivio.staff.feature.waiter.data.offline.OutboxVerdict
import ro.mirivio.staff.feature.waiter.data.offline.SendWavePayload
import ro.mirivio.staff.feature.waiter.domain.model.RejectionResolution
import ro.mirivio.staff.feature.waiter.domain.model.TableDraft
import ro.mirivio.staff.feature.waiter.domain.model.TableDraftLine
import ro.mirivio.staff.feature.waiter.domain.model.TableNotes
import ro.mirivio.staff.feature.waiter.domain.repository.OspatarRepository
import ro.mirivio.staff.feature.waiter.domain.repository.TableOrderRepository
import ro.mirivio.staff.feature.waiter.domain.repository.TableSessionRepository

/**
 * Panoul de comandă: catalog, configuratorul per produs și coșul mesei.
 */
@HiltViewModel
class ComandaViewModel @Inject constructor(
    private val orders: TableOrderRepository,
    private val ospatar: OspatarRepository,
    // Trimiterile eșuate din motive de rețea se pun aici, cu aceeași cheie.
    private val outbox: OspatarOutbox,
    private val sessions: TableSessionRepository,
) : ViewModel() {

    /**
     * Only this class writes the screen state; recompute rederives its catalog, badge, line-count,
     * total and unavailable fields from catalog, draft, query and grupActiv.
     */
    private val state = MutableStateFlow(ComandaUiState())
    val ui: StateFlow<ComandaUiState> = state
    /**
     * Null means the sheet is closed; confirmConfigurator and closeConfigurator both reset it to
     * null.
     */
    private val configurator = MutableStateFlow<ConfiguratorState?>(null)
    val sheet: StateFlow<ConfiguratorState?> = configurator

    /** Grupurile coșului, reconstruite la deschidere și la fiecare schimbare a comenzii. */
    private val cart = MutableStateFlow<List<WaveCartGroup>>(emptyList())
    val cartGroups: StateFlow<List<WaveCartGroup>> = cart

    /**
     * While this is false, applyDraft skips the cart rebuild, so cartGroups can be stale; openCart
     * rebuilds the groups before setting it to true.
     */
    private val cartOpen = MutableStateFlow(false)
    val cartVisible: StateFlow<Boolean> = cartOpen

    /**
     * Filled by load; until then recompute shows an empty catalog and openConfiguratorPentruLinie
     * finds no product and returns.
     */
    private var catalog: List<ProductDto> = emptyList()
    /**
     * The last draft returned by the server; it is replaced only in applyDraft and set to null
     * after send. The quantity and exit paths read it to find lines.
     */
    private var draft: TableDraft? = null
    /**
     * Null when bind received a blank id; sesiune fills it once a session has been opened for
     * tableId.
     */
    private var sessionId: String? = null
    /** Masa pentru care se deschide sesiunea la prima acțiune, dacă încă nu există una. */
    private var tableId: Long? = null
    /**
     * Passed unchanged to openOrResume when sesiune opens the table.
     */
    private var assignmentVersion: Long = 0
    /**
     * While set, onTap replaces this rejected item instead of adding; it is cleared only after a
     * successful resolution.
     */
    private var resolveItemId: String? = null
    /**
     * Kitchen-section suggestions; sugestiiBar holds the bar ones, and sugestiiDupaSectiune picks
     * between them.
     */
    private var sugestii: List<String> = emptyList()
    private var sugestiiBar: List<String> = emptyList()
    // Cheia de idempotență pentru deschiderea mesei, aceeași la fiecare încercare.
    private val cheieDeschidere = UUID.randomUUID().toString()
    // Garda care deschide o singură sesiune chiar dacă mai multe acțiuni pornesc deodată.
    private val deschidere = Mutex()
    /**
     * Builds the create, add and rename requests for table groups; their results come back through
     * verbGrup.
     */
    private val grupuriMesei = GrupuriMesei(ospatar)

    /** Sugestiile de notă potrivite secțiunii produsului. */
    private fun sugestiiPentru(product: ProductDto): List<String> =
        sugestiiDupaSectiune(product.section, sugestii, sugestiiBar)

    /**
     * Must run before the other actions, since it sets the session, table and resolution context
     * and then triggers load; every call launches another load.
     */
    fun bind(
        sessionId: String,
        tableCode: String,
        waveNumber: Int,
        resolveItemId: String? = null,
        tableId: Long? = null,
        assignmentVersion: Long = 0,
    ) {
        // A blank id becomes null, so the first action opens or resumes the table through sesiune.
        this.sessionId = sessionId.ifBlank { null }
        this.tableId = tableId
        this.assignmentVersion = assignmentVersion
        this.resolveItemId = resolveItemId?.takeIf { it.isNotBlank() }
        // Mirrors the session and resolution context into the UI state so the screen can show the
        // table code, wave number and resolution mode.
        state.update {
            it.copy(
                tableCode = tableCode,
                waveNumber = waveNumber,
                sessionId = this.sessionId,
                resolving = this.resolveItemId,
            )
        }
        load()
    }

    /**
     * Runs its steps in order in one coroutine, loading the catalog first so that recompute
     * already has products when the draft arrives. A non-Success result leaves the previous value
     * in place and shows no error.
     */
    private fun load() {
        viewModelScope.launch {
            (orders.catalog() as? StaffResult.Success)?.value?.let {
                catalog = it
                recompute()
            }
            // The draft and groups are fetched only when bind supplied a session; a table opened
            // later through sesiune starts with neither.
            sessionId?.let { sid ->
                (orders.draft(sid) as? StaffResult.Success)?.value?.let { applyDraft(it) }
            }
            sessionId?.let { sid ->
                incarcaGrupuri(sid)
            }
            (ospatar.noteSuggestions() as? StaffResult.Success)?.value?.let { sugestii = it }
            (ospatar.barSuggestions() as? StaffResult.Success)?.value?.let { sugestiiBar = it }
        }
    }

    private suspend fun incarcaGrupuri(id: String) {
        (ospatar.notes(id) as? StaffResult.Success)?.value?.let(::aplicaGrupuri)
    }

    /**
     * Example: with active group "7" and new group ids 3 and 5, grupActiv becomes "3"; with no
     * groups it becomes null, and recompute then counts lines from every group.
     */
    private fun aplicaGrupuri(notes: TableNotes) {
        val grupuri = grupuriOrdonate(notes)
        state.update {
            it.copy(
                grupuri = grupuri,
                // Grupul activ rămâne dacă mai există; altfel primul din listă.
                grupActiv = it.grupActiv.takeIf { g -> grupuri.any { x -> x.id == g } }
                    ?: grupuri.firstOrNull()?.id,
            )
        }
        // Needed because the badge counts are filtered by the active group, which may just have
        // changed.
        recompute()
    }

    /**
     * The id is not checked against grupuri; recompute only refilters the badges for it.
     */
    fun alegeGrup(noteId: String) {
        state.update { it.copy(grupActiv = noteId) }
        recompute()
    }

    /**
     * Each group verb goes through verbGrup, which may first open the table session.
     */
    fun creeazaGrupuri() {
        verbGrup { sid -> grupuriMesei.creeazaImplicite(sid, state.value.grupuri) }
    }

    fun adaugaGrup() {
        verbGrup { sid -> grupuriMesei.adauga(sid, state.value.grupuri) }
    }

    fun redenumesteGrup(noteId: String, label: String) {
        verbGrup { sid -> grupuriMesei.redenumeste(sid, noteId, label) }
    }

    /**
     * Gets or opens the session first and stops silently if none can be obtained, because sesiune
     * has already set the error. A successful result replaces the groups; any other non-null
     * result becomes the error.
     */
    private fun verbGrup(block: suspend (String) -> StaffResult<TableNotes>?) {
        viewModelScope.launch {
            val sid = sesiune() ?: return@launch
            when (val result = block(sid)) {
                is StaffResult.Success -> aplicaGrupuri(result.value)
                // null: masa avea deja grupurile, nu s-a trimis nimic.
                null -> Unit
                else -> state.update { it.copy(error = describe(result)) }
            }
        }
    }

    /**
     * comandaCatalog is re-run with the new query inside recompute.
     */
    fun onQuery(value: String) {
        state.update { it.copy(query = value) }
        recompute()
    }

    /**
     * Produsele cântărite sau cu garnitură trec prin configurator, restul intră direct
     * în coș. Rezolvarea unui rând respins are prioritate.
     */
    fun onTap(product: ProductDto) {
        // While in resolution mode, any tapped product becomes the replacement and nothing is
        // added to the cart.
        resolveItemId?.let { itemId ->
            resolveWith(itemId, product)
            return
        }
        // Plain products go in as one unit in the active group, with no note, step or options.
        if (isWeighed(product) || areGarnitura(product)) openConfigurator(product) else add(product, null, null, 1)
    }

    /**
     * Opens the sheet for a new line, preselecting the active group, the product's default step
     * and the suggestions for its section.
     */
    fun openConfigurator(product: ProductDto) {
        configurator.value = ConfiguratorState(
            product = product,
            step = defaultStep(product),
            grup = state.value.grupActiv,
            suggestions = sugestiiPentru(product),
            grupuri = state.value.grupuri,
            grupInitial = state.value.grupActiv,
            garnitura = garnituraInitiala(product),
        )
    }

    /**
     * Configuratorul deschis pe un rând deja în coș: păstrează grupul, cantitatea, nota
     * și opțiunile rândului, iar la confirmare îl înlocuiește sub lineKey.
     */
    fun openConfiguratorPentruLinie(line: TableDraftLine) {
        // Matches by string id; if the product is not in the loaded catalog, nothing opens.
        val product = catalog.firstOrNull { it.id.toString() == line.productId } ?: return
        // Example: for a product with a default step, a stored note "~300 g · no salt" becomes "no
        // salt"; a note starting with "~" that has no separator becomes empty.
        configurator.value = ConfiguratorState(
            product = product,
            // A weighed line's stored note starts with its grams label, which confirming adds again.
            note = line.note.orEmpty().let { n -> if (defaultStep(product) != null && n.startsWith("~")) n.substringAfter(" \u00b7 ", "") else n },
            step = defaultStep(product),
            quantity = line.quantity,
            inlocuiesteLinia = line.lineKey,
            grup = line.tableNoteId,
            suggestions = sugestiiPentru(product),
            grupuri = state.value.grupuri,
            grupInitial = line.tableNoteId,
            garnitura = garnituraInitiala(product, line.optionIds),
            optiuniLinie = line.optionIds,
        )
    }

    /**
     * Discards every unconfirmed change on the sheet.
     */
    fun closeConfigurator() { configurator.value = null }

    fun onNote(value: String) { configurator.update { it?.copy(note = value) } }
    /** A tapped suggestion joins the note, or leaves it when the note already holds it. */
    fun onSuggestion(text: String) {
        // Splits the note on commas, trims, drops empty parts and re-joins with ", ". Example:
        // with "rare,no salt", tapping "no salt" gives "rare" and tapping "spicy" gives "rare, no
        // salt, spicy". Only the first duplicate is removed.
        configurator.update { c ->
            val parts = c?.note.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
            c?.copy(note = (if (text in parts) parts - text else parts + text).joinToString(", "))
        }
    }
    fun onStep(step: PortionStepDto) { configurator.update { it?.copy(step = step) } }
    fun onConfiguratorGrup(noteId: String) { configurator.update { it?.copy(grup = noteId) } }
    /**
     * alegeGarnitura decides how the tapped option changes the current garnish choice.
     */
    fun onConfiguratorGarnitura(optionId: Long) {
        configurator.update { st ->
            st?.copy(garnitura = alegeGarnitura(st.product, st.garnitura, optionId))
        }
    }

    /**
     * Quantity never drops below 1; 0 or a negative becomes 1.
     */
    fun onConfiguratorQuantity(value: Int) {
        configurator.update { it?.copy(quantity = value.coerceAtLeast(1)) }
    }

    /**
     * The sheet closes before any request, so a second confirm finds null and does nothing. With
     * no lineKey a new line is added; otherwise the line is replaced.
     */
    fun confirmConfigurator() {
        val st = configurator.value ?: return
        configurator.value = null
        if (st.inlocuiesteLinia == null) {
            add(
                product = st.product,
                note = st.note.ifBlank { null },
                step = st.step,
                quantity = st.quantity,
                grup = st.grup,
                optiuni = optiuniDeTrimis(st.product, st.garnitura),
            )
            return
        }
        inlocuiesteLinia(st.inlocuiesteLinia, st)
    }

    /**
     * Adaugă rândul nou și abia după ce a intrat îl scoate pe cel vechi.
     */
    private fun inlocuiesteLinia(lineKey: String, st: ConfiguratorState) {
        // A replacement needs an existing session, so this path never opens a table.
        val sid = sessionId ?: return
        viewModelScope.launch {
            // The request carries no quantity, so the new line enters with one unit and the chosen
            // quantity is applied afterwards.
            val replica = orders.addItemPentruGrup(
                sessionId = sid,
                productId = st.product.id,
                variantId = null,
                options = optiuniDeTrimis(st.product, st.garnitura, st.optiuniLinie),
                note = notaCuGramaj(st.note, st.step),
                tableNoteId = st.grup?.toLongOrNull(),
            )
            when (replica) {
                is StaffResult.Success -> {
                    applyDraft(replica.value)
                    // Removal runs only after the new line is in, so a failure here leaves both
                    // lines in the cart rather than none.
                    val scoasa = orders.removeItem(sid, lineKey)
                    when (scoasa) {
                        is StaffResult.Success -> applyDraft(scoasa.value)
                        else -> {
                            state.update {
                                it.copy(error = "R\u00e2ndul nou e \u00een co\u0219, dar cel vechi n-a putut fi scos. Scoate-l tu \u00eenainte s\u0103 trimi\u021bi.")
                            }
                        }
                    }
                    // Rândul nou intră cu o bucată; cantitatea aleasă se aplică apoi pe el.
                    if (st.quantity > 1) {
                        // Takes the last line in the current draft with the same product and
                        // group; if none matches, the quantity step is skipped.
                        val dublata = draft?.lines?.lastOrNull { linie ->
                            linie.productId == st.product.id.toString() &&
                                linie.tableNoteId == st.grup
                        } ?: return@launch
                        val rezCantitate = orders.updateQuantity(sid, dublata.lineKey, st.quantity)
                        if (rezCantitate is StaffResult.Success) applyDraft(rezCantitate.value)
                        else state.update { it.copy(error = describe(rezCantitate)) }
                    }
                }
                else -> state.update { it.copy(error = describe(replica)) }
            }
        }
    }

    /** Gramajul și nota, unite într-o singură notă; null dacă ambele lipsesc. */
    private fun notaCuGramaj(note: String, step: PortionStepDto?): String? =
        listOfNotNull(step?.let(::gramsLabel), note.takeIf { it.isNotBlank() })
            .joinToString(" \u00b7 ")
            .ifBlank { null }

    /**
     * Adds the product one call per unit: a quantity of 3 makes three addItemPentruGrup calls,
     * each applying the returned draft. The gram label and note are merged once, and the grup
     * default is read from the state at call time.
     */
    private fun add(
        product: ProductDto,
        note: String?,
        step: PortionStepDto?,
        quantity: Int,
        grup: String? = state.value.grupActiv,
        optiuni: List<Pair<Int, Int>> = emptyList(),
    ) {
        viewModelScope.launch {
            // This is the point where a table without a session gets opened; if that fails,
            // nothing is added.
            val sid = sesiune() ?: return@launch
            val nota = notaCuGramaj(note.orEmpty(), step)
            var ratat: StaffResult<*>? = null
            // repeat cannot break, so after a failure the remaining iterations return at once and
            // no further requests are made.
            repeat(quantity) {
                if (ratat != null) return@repeat
                when (
                    val result = orders.addItemPentruGrup(
                        sessionId = sid,
                        productId = product.id,
                        variantId = null,
                        options = optiuni,
                        note = nota,
                        tableNoteId = grup?.toLongOrNull(),
                    )
                ) {
                    is StaffResult.Success -> {
                        // Comanda întoarsă de server e sursa pentru coș și totaluri.
                        applyDraft(result.value)
                    }
                    else -> ratat = result
                }
            }
            // La primul eșec se oprește; ce a intrat deja rămâne în coș.
            recompute()
            // The error is set after recompute, so badges already reflect the units that did go
            // in.
            ratat?.let { result ->
                state.update { it.copy(error = describe(result)) }
            }
        }
    }

    /**
     * Replaces a rejected item with the tapped product, using a fresh idempotency key on every
     * attempt. On success it leaves resolution mode and opens the cart; on failure resolveItemId
     * stays set, so the next tap tries again.
     */
    private fun resolveWith(itemId: String, product: ProductDto) {
        val sid = sessionId ?: return
        viewModelScope.launch {
            val result = ospatar.resolveRejected(
                sessionId = sid,
                itemId = itemId,
                resolution = RejectionResolution.REPLACE_WITH_PRODUCT,
                productId = product.id,
                idempotencyKey = UUID.randomUUID().toString(),
                clientSentAt = Instant.now().toString(),
            )
            when (result) {
                is StaffResult.Success -> {
                    resolveItemId = null
                    applyDraft(result.value)
                    state.update { it.copy(error = null, resolving = null) }
                    openCart()
                }
                else -> state.update { it.copy(error = describe(result)) }
            }
        }
    }

    /**
     * quantity 0 or below removes the line and a higher value sets it. With an active group, only
     * a line in that group is used; without one, a line with no group is preferred and otherwise
     * the first line of the product. If nothing matches, the call does nothing.
     */
    fun onQuantity(product: ProductDto, quantity: Int) {
        val sid = sessionId ?: return
        val grup = state.value.grupActiv
        // Rândul produsului din grupul activ; fără grup activ, primul rând al produsului.
        val linie = draft?.lines
            ?.firstOrNull { it.productId == product.id.toString() && it.tableNoteId == grup }
            ?: draft?.lines?.firstOrNull { it.productId == product.id.toString() && grup == null }
            ?: return
        viewModelScope.launch {
            val result = if (quantity <= 0) {
                orders.removeItem(sid, linie.lineKey)
            } else {
                orders.updateQuantity(sid, linie.lineKey, quantity)
            }
            when (result) {
                is StaffResult.Success -> applyDraft(result.value)
                else -> state.update { it.copy(error = describe(result)) }
            }
        }
    }

    /** Ajustează cantitatea de pe o linie (sub 1 = șterge linia); eroarea ajunge în eroareCos. */
    suspend fun cantitateLinie(
            sessionId: String, line: TableDraftLine, cantitate: Int) {
            // Runs in the caller's coroutine with the caller's session id. Errors go to eroareCos,
            // which is cleared on success, so the cart can show its own message apart from the
            // screen error.
            val result = if (cantitate >= 1) orders.updateQuantity(sessionId, line.lineKey, cantitate)
                else orders.removeItem(sessionId, line.lineKey)
            if (result is StaffResult.Success) {
                applyDraft(result.value)
                state.update { it.copy(eroareCos = null) }
            } else state.update { it.copy(eroareCos = describe(result)) }
    }

    /**
    Modifică cantitatea unei linii din coș. */
    suspend fun onQuantity(ticketId: String, linie: TableDraftLine, cantitate: Int) {
            // Same remove-or-update rule as cantitateLinie, but the failure goes to error and a
            // success does not clear it.
            val result = if (cantitate < 1) orders.removeItem(ticketId, linie.lineKey)
                else orders.updateQuantity(ticketId, linie.lineKey, cantitate)
            if (result is StaffResult.Success) applyDraft(result.value)
            else state.update { it.copy(error = describe(result)) }
    }

    /**
     * Rândurile editabile acceptă orice cantitate; cele blocate doar o scădere, și numai
     * dacă regula le permite.
     */
    fun cantitateLinie(line: TableDraftLine, quantity: Int) {
        // Example: a locked line of 3 that may decrease accepts 2, and 0 removes it, while 4 is
        // ignored with no message. An editable line accepts any value, and values of 0 or below
        // remove it.
        val sid = sessionId ?: return
        val modificare = modificareLinieCos(line)
        val desfacere = modificare is Modificare.Blocata &&
            modificare.poateScadea &&
            quantity < line.quantity
        if (modificare == Modificare.Editabila || desfacere) {
            viewModelScope.launch {
                val result = if (quantity <= 0) {
                    orders.removeItem(sid, line.lineKey)
                } else {
                    orders.updateQuantity(sid, line.lineKey, quantity)
                }
                when (result) {
                    is StaffResult.Success -> applyDraft(result.value)
                    else -> state.update { it.copy(error = describe(result)) }
                }
            }
        }
    }

    /**
     * Sends only available lines under a new key per call, and does nothing when there are none.
     * Badges and totals are cleared before the request, and after any verdict the draft is dropped
     * and onSent runs.
     */
    fun send(notes: String? = null, onSent: () -> Unit) {
        val sid = sessionId ?: return
        // Se trimit doar rândurile disponibile.
        val lines = draft?.lines?.filter { it.available }?.map { it.lineKey } ?: emptyList()
        if (lines.isEmpty()) return
        val key = UUID.randomUUID().toString()
        // recompute is not called here, so these zeros remain until the next draft or recompute.
        state.update { it.copy(inCart = emptyMap(), cartLines = 0, cartTotal = 0.0) }
        viewModelScope.launch {
            val result = orders.send(sid, lines, notes, key)
            // Network-type failures are queued with the same key and payload, so the outbox can
            // retry later; other failures only show an error.
            when (OutboxVerdict.of(result)) {
                OutboxVerdict.DONE -> Unit
                // Reîncercarea din outbox refolosește aceeași cheie.
                OutboxVerdict.RETRY -> outbox.enqueue(
                    OutboxEntry(
                        id = UUID.randomUUID().toString(),
                        kind = OutboxKind.SEND_WAVE,
                        sessionId = sid,
                        payload = Json.encodeToString(
                            SendWavePayload.serializer(),
                            SendWavePayload(lineKeys = lines, notes = notes),
                        ),
                        idempotencyKey = key,
                        clientSentAt = Instant.now().toString(),
                    ),
                )
                // The error is set, but draft is still cleared and onSent still runs below.
                OutboxVerdict.DEAD -> state.update { it.copy(error = describe(result)) }
            }
            // With no draft, the next recompute shows zero badges and zero total until a new draft
            // arrives.
            draft = null
            onSent()
        }
    }

    /**
     * Single place where a server draft is adopted, keeping badges, totals and, when visible, the
     * cart consistent with it.
     */
    private fun applyDraft(value: TableDraft) {
        draft = value
        recompute()
        if (cartOpen.value) reconstruiesteCos()
    }

    /** Coșul grupat pe secțiunile catalogului, cu eticheta de mărime a fiecărui produs. */
    private fun reconstruiesteCos() {
        // Lookups by string product id; a line whose product is not in the catalog gets a null
        // section and size label.
        val sectiuni = catalog.associate { it.id.toString() to it.section }
        val greutati = catalog.associate { it.id.toString() to it.size_label }
        cart.value = (draft?.lines.orEmpty()).map { linie ->
            linie.copy(sizeLabel = greutati[linie.productId])
        }.let { waveCartGroups(it) { id -> sectiuni[id] } }
    }

    /**
     * Rebuilds first because applyDraft skips rebuilds while the cart is closed.
     */
    fun openCart() {
        reconstruiesteCos()
        state.update { it.copy(notice = null) }
        cartOpen.value = true
    }

    /**
     * Leaves the cart groups as they are; the next openCart rebuilds them.
     */
    fun closeCart() {
        cartOpen.value = false
        state.update { it.copy(notice = null) }
    }

    /**
     * Badges count only lines in the active group, or all lines when there is none, while
     * cartLines and cartTotal always cover the whole draft. Example: product A with lines of 2 and
     * 1 in group g1 and 4 in g2, with g1 active, gives A a badge of 3 and cartLines 3. A
     * non-numeric productId is counted under 0.
     */
    private fun recompute() {
        state.update { st ->
            // Un produs poate avea mai multe rânduri: insigna arată suma cantităților.
            val byProduct = draft?.lines
                ?.filter { st.grupActiv == null || it.tableNoteId == st.grupActiv }
                ?.groupBy { it.productId.toLongOrNull() ?: 0L }
                ?.mapValues { (_, lines) -> lines.sumOf { it.quantity } }
                ?: emptyMap()
            st.copy(
                catalog = comandaCatalog(catalog, st.query),
                inCart = byProduct,
                cartLines = draft?.lines?.size ?: 0,
                cartTotal = draft?.total ?: 0.0,
                unavailable = draft?.lines.orEmpty()
                    .filter { !it.available }
                    .mapNotNull { it.productId.toLongOrNull() }
                    .toSet(),
            )
        }
    }

    /**
     * La ieșire, o masă deschisă fără nicio comandă se închide, dacă sesiunea activă
     * e încă a noastră și ospătarul e proprietarul ei.
     */
    fun iesire(onDone: () -> Unit) {
        // The check runs only when there is a session, a table id and no draft lines, and a null
        // draft also counts as empty.
        val sid = sessionId
        val tid = tableId
        if (sid != null && draft?.lines.orEmpty().isEmpty() && tid != null) {
            viewModelScope.launch {
                // The session must still be the same id with OWNER access, compared without regard
                // to case; any failure keeps the table open.
                val viu = when (val rezultat = sessions.getActiveSession(tid)) {
                    is StaffResult.Success -> rezultat.value?.id == sid &&
                        rezultat.value?.accessMode.equals("OWNER", ignoreCase = true)
                    // La eșec masa rămâne deschisă.
                    else -> false
                }
                if (viu) {
                    // Cancels only if the server reports no sent waves either, since an empty
                    // draft alone does not show that nothing was ordered.
                    val ordinii = orders.waves(sid)
                    if (ordinii is StaffResult.Success && ordinii.value.isEmpty()) {
                        ospatar.cancelSession(
                            sid,
                            "Mas\u0103 deschis\u0103 f\u0103r\u0103 nicio comand\u0103 \u2014 ie\u0219ire din catalog.",
                            null,
                            UUID.randomUUID().toString(),
                            Instant.now().toString(),
                        )
                    }
                }
                // Called after the checks whatever their outcome; the cancel result is not
                // examined.
                onDone()
            }
            return
        }
        onDone()
    }

    /**
     * Sesiunea mesei; dacă lipsește, o deschide pentru tableId. Mutex-ul face ca
     * acțiunile simultane să aștepte aceeași deschidere.
     */
    private suspend fun sesiune(): String? {
        // The fast path skips the lock once a session is known.
        sessionId?.let { return it }
        // The check is repeated under the lock, so callers that waited get the id opened by the
        // first caller instead of opening again.
        return deschidere.withLock {
            sessionId?.let { return@withLock it }
            // Without a table id there is nothing to open; null is returned without setting an
            // error.
            val tid = tableId ?: return@withLock null
            when (
                val result = sessions.openOrResume(tid, assignmentVersion, cheieDeschidere)
            ) {
                is StaffResult.Success -> {
                    // Stored before the lock is released, so later calls take the fast path; the
                    // earlier error is cleared.
                    sessionId = result.value.id
                    state.update { it.copy(sessionId = result.value.id, error = null) }
                    result.value.id
                }
                else -> {
                    // The failure is shown, and callers treat null as having nothing to act on.
                    state.update { it.copy(error = descrieDeschiderea(result)) }
                    null
                }
            }
        }
    }

    /** Mesajul pentru o deschidere de masă eșuată. */
    private fun descrieDeschiderea(result: StaffResult<*>): String = when (result) {
        // Each message states plainly that the dish was not added, because opening the table is
        // the first step of an add.
        StaffResult.Offline ->
            "E\u0219ti offline \u2014 masa nu s-a putut deschide, deci preparatul NU a intrat. \u00cencearc\u0103 din nou c\u00e2nd revine semnalul."
        StaffResult.Timeout ->
            "Serverul nu a r\u0103spuns \u2014 masa nu s-a deschis, preparatul NU a intrat. \u00cencearc\u0103 din nou."
        StaffResult.Unauthorized ->
            "Sesiunea de lucru a expirat. Autentific\u0103-te din nou."
        is StaffResult.Forbidden -> result.message ?: "Nu ai acces la masa asta."
        is StaffResult.Conflict -> result.message
        is StaffResult.ValidationError -> result.message ?: "Masa nu s-a putut deschide."
        else -> "Masa nu s-a putut deschide, deci preparatul NU a intrat."
    }

    /**
     * Used for every failed operation on this screen, not only sends, so any result without a
     * message gets the sending text.
     */
    private fun describe(result: StaffResult<*>): String = when (result) {
        is StaffResult.Conflict -> result.message
        is StaffResult.ValidationError -> result.message ?: "Valul nu a putut fi trimis."
        is StaffResult.Forbidden -> result.message ?: "Nu mai ai acces la masa asta."
        else -> "Valul nu a putut fi trimis."
    }
}

/**
Logica pură de sugestie: bucătărie sau fără secțiune → gătire; bar → bar; altfel → nimic. */
fun sugestiiDupaSectiune(sectiune: String?, gatire: List<String>, bar: List<String>): List<String> = when (sectiune) {
    // The match is exact and case-sensitive: null or "kitchen" gives the cooking list, "bar" the
    // bar list, and any other value, such as "Bar", gives an empty list.
    null, "kitchen" -> gatire
    "bar" -> bar
    else -> emptyList()
}
