/*
 * Drives the screen that splits a table's bill into per-person notes, keeping all screen data in
 * one `NotaUiState` flow that the UI reads through `ui`. `bind` must run first: it stores the
 * session id, without which every server action returns early, then loads the notes and,
 * optionally, the order waves. Single-request actions go through `run`, which sets `loading`,
 * launches the call and, on success, replaces the notes, recomputes the mode and carries over the
 * selected person. Multi-step actions chain `OspatarRepository` calls one after another in a
 * coroutine, stop at the first non-success and hand the last result to `aplica`. Assignment
 * actions first pass through `refuzAtribuire`, so a refused line only sets `error` and sends
 * nothing.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.domain.model.TableNotes
import ro.mirivio.staff.feature.waiter.domain.repository.OspatarRepository
import ro.mirivio.staff.feature.waiter.domain.repository.TableOrderRepository
import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository

/**
 * Ecranul Notă: împărțirea notei mesei pe persoane.
 */
class NotaViewModel @Inject constructor(
    private val ospatar: OspatarRepository,
    private val orders: TableOrderRepository,
    private val waiters: WaiterRepository,
) : ViewModel() {

    /**
     * Single source of screen state; every change goes through `update` so that concurrent
     * coroutines write atomically on top of the latest value.
     */
    private val state = MutableStateFlow(NotaUiState())
    val ui: StateFlow<NotaUiState> = state

    /**
     * Stays `null` until `bind`; each method that talks to the server reads it and returns
     * silently while it is missing.
     */
    private var sessionId: String? = null

    /**
     * Devine `true` după ce userul a ales manual modul; `modulNotei` ține
     * cont de asta.
     */
    private var modAlesDeOm = false

    /** Prima notă neachitată, dacă există. */
    fun urmatoareaNota(): String? = noteNeachitate(state.value.notes).firstOrNull()?.id

    /**
     * @param cuLinii `false` sare peste încărcarea liniilor de împărțit.
     */
    fun bind(sessionId: String, tableCode: String, cuLinii: Boolean = true) {
        // Must be set before `reload` and `incarcaLinii`, because both read `sessionId` and would
        // return immediately otherwise.
        this.sessionId = sessionId
        state.update { it.copy(tableCode = tableCode, loading = true) }
        reload()
        // The wave request runs in its own coroutine alongside the notes request, so the two may
        // finish in either order.
        if (cuLinii) {
            incarcaLinii()
        }
    }

    private fun incarcaLinii() {
        val sid = sessionId ?: return
        viewModelScope.launch {
            // Any non-success leaves the previous `waves` untouched and sets no error.
            when (val result = orders.waves(sid)) {
                is StaffResult.Success -> state.update { it.copy(waves = result.value) }
                // Liniile lipsă nu blochează ecranul.
                else -> Unit
            }
        }
    }

    fun onMode(mode: SplitMode) {
        // The flag is passed to `modulNotei` on every successful `run` response, so a mode picked
        // by hand is taken into account there.
        modAlesDeOm = true
        state.update { it.copy(mode = mode) }
        // „Fiecare la nota lui” cere cel puțin două persoane; le deschidem pe cele care lipsesc.
        val lipsa = 2 - (state.value.notes?.notes?.size ?: 0)
        if (mode == SplitMode.PER_PERSON && lipsa > 0) {
            // The new mode is already in state even when there is no session and this returns.
            val sid = sessionId ?: return
            state.update { it.copy(loading = true, error = null) }
            viewModelScope.launch {
                // Atâtea adăugări câte note lipsesc, oprindu-ne la prima eroare.
                var result: StaffResult<TableNotes>? = null
                repeat(lipsa) {
                    // After the first failure the remaining iterations skip the call, so `result`
                    // holds that failure.
                    if (result == null || result is StaffResult.Success) {
                        result = ospatar.addNote(sid, null)
                    }
                }
                // `aplica` does not recompute the mode, so PER_PERSON set above survives the new
                // notes.
                aplica(result) { /* modul rămâne */ }
            }
        }
    }

    /**
     * Tapping the same id twice clears the selection; tapping a different id switches to it.
     */
    fun onPersoana(noteId: String) {
        // Atingi numele să-l selectezi, îl mai atingi o dată să-l deselectezi.
        state.update { current ->
            current.copy(persoanaAleasa = if (current.persoanaAleasa == noteId) null else noteId)
        }
    }

    fun notaDeIncasatDirect(): String? = state.value.incasareDirecta?.noteId

    fun addPerson() {
        val sid = sessionId ?: return
        // Goes through `run`, so the mode is recomputed from the larger note list.
        run { ospatar.addNote(sid, null) }
    }

    /** Cashul din tura curentă a ospătarului. */
    fun incarcaBuzunar() {
        // Does not touch `loading` or `error`, so it never interferes with the note requests'
        // spinner or messages.
        viewModelScope.launch {
            // cashNet is preferred. cashCollected is used only when cashNet is null. On failure
            // the value is left as it was.
            when (val result = waiters.shiftSummary()) {
                is StaffResult.Success ->
                    state.update {
                        it.copy(
                            cashInBuzunar = result.value.cashNet
                                ?: result.value.cashCollected,
                        )
                    }
                else -> Unit
            }
        }
    }

    fun pickLine(itemId: String) {
        state.update {
            it.copy(
                pickedLine = if (it.pickedLine == itemId) null else itemId,
            )
        }
    }

    fun assign(noteId: String) {
        val sid = sessionId ?: return
        val pickedId = state.value.pickedLine ?: return
        // The picked line must exist in `linii`; `deja` is how much of it this note already holds,
        // 0 when the note or the allocation is absent.
        val linie = state.value.linii.find { it.itemId == pickedId } ?: return
        val deja = state.value.notes?.notes
            ?.find { it.id == noteId }?.allocations
            ?.find { it.orderItemId == pickedId }?.quantity ?: 0

        // Dacă nu mai sunt bucăți de dat, atingerea pe o persoană care are
        // linia o scoate de pe ea.
        val quantity = urmatoareaCantitate(linie, deja)
        // A `null` quantity means nothing is left to give: if this note holds some, the tap
        // removes it; otherwise only an error is shown.
        if (quantity == null) {
            if (deja > 0) {
                // `pickedLine` is cleared only after a successful response, so on failure the line
                // stays picked for a retry.
                run(onDone = { state.update { it.copy(pickedLine = null) } }) {
                    ospatar.deallocate(sid, noteId, pickedId)
                }
            } else {
                state.update {
                    it.copy(
                        error = "Toate bucățile din „${linie.name}” sunt deja pe cineva. " +
                            "Scoate-le întâi de pe persoana care le are, atingând-o.",
                    )
                }
            }
            return
        }

        run(onDone = { state.update { it.copy(pickedLine = null) } }) {
            // Sends the quantity computed above with a share count of 1.
            ospatar.allocate(sid, noteId, pickedId, quantity, 1)
        }
    }

    fun cereMutare(itemId: String?) {
        // Entering move mode clears `pickedLine`, so a pick and a move are never active at the
        // same time.
        state.update { it.copy(pickedLine = null, mutaLinia = itemId) }
    }

    fun mutaLa(noteId: String) {
        val sid = sessionId ?: return
        val itemId = state.value.mutaLinia ?: return
        val linie = state.value.linii.find { it.itemId == itemId } ?: return
        // A refused move only sets the message; `mutaLinia` stays set.
        refuzAtribuire(linie, noteId)?.let {
            state.update { s -> s.copy(error = it) }
            return
        }

        // Mutarea: întâi scoatem linia de pe ceilalți deținători, apoi o
        // punem întreagă pe nota aleasă.
        val altele = linie.detinatori.filter { it.noteId != noteId }
        // When no other note holds the line, no request is sent and move mode simply closes.
        if (altele.isEmpty()) {
            state.update { it.copy(mutaLinia = null) }
            return
        }
        state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            var result: StaffResult<TableNotes>? = null
            // Deallocations run one at a time and stop at the first non-success, so a partial
            // failure can leave some holders already removed.
            for (deOst in altele) {
                result = ospatar.deallocate(sid, deOst.noteId, itemId)
                if (result !is StaffResult.Success) break
            }
            // The whole line quantity is allocated only if every deallocation succeeded.
            if (result is StaffResult.Success) {
                result = ospatar.allocate(sid, noteId, itemId, linie.quantity, 1)
            }
            // `mutaLinia` is cleared only on success; on failure move mode stays open for a retry.
            aplica(result) { state.update { it.copy(mutaLinia = null) } }
        }
    }

    /**
     * Șterge toate notele mesei și revine la o singură notă. Dacă cineva a
     * plătit deja, ștergerea e refuzată.
     */
    fun stergeImpartirea() {
        val sid = sessionId ?: return
        if (state.value.notes?.notes.orEmpty().isEmpty()) return
        state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            // The paid check uses a fresh server copy, not the cached notes in state.
            val proaspete = ospatar.notes(sid)
            if (proaspete !is StaffResult.Success) {
                aplica(proaspete) {}
                return@launch
            }
            // Any note with `paid` above zero blocks the whole deletion before a single note is
            // removed.
            val achitata = proaspete.value.notes.firstOrNull { it.paid > 0.0 }
            if (achitata != null) {
                // Even when blocked, the fresh notes replace the cached ones, so the screen shows
                // the payment that caused the refusal.
                state.update {
                    it.copy(
                        notes = proaspete.value,
                        loading = false,
                        error = motivStergereBlocata(achitata.label),
                        persoanaAleasa = persoanaAleasaDupa(it.notes, proaspete.value, it.persoanaAleasa),
                    )
                }
                return@launch
            }
            var result: StaffResult<TableNotes>? = null
            // Removes notes one by one and stops at the first failure; if the fresh list is empty,
            // `result` stays `null` and `aplica` reports that nothing was sent.
            for (nota in proaspete.value.notes) {
                result = ospatar.removeNote(sid, nota.id)
                if (result !is StaffResult.Success) break
            }
            // The mode is reset here explicitly because `aplica`, unlike `run`, never recomputes
            // it.
            aplica(result) { state.update { it.copy(mode = SplitMode.SINGLE, pickedLine = null) } }
        }
    }

    /**
     * Reîncarcă notele de pe server.
     */
    fun reload() {
        val sid = sessionId ?: return
        run { ospatar.notes(sid) }
    }

    /**
     * Aplică răspunsul pe stare. `onDone` rulează după setarea stării, doar
     * la succes.
     */
    private fun aplica(
        result: StaffResult<TableNotes>?,
        onDone: () -> Unit,
    ) {
        // Same state update as `run`'s success branch, but it keeps the current `mode` and also
        // handles a `null` result from a loop that sent nothing.
        when (result) {
            is StaffResult.Success -> {
                state.update {
                    it.copy(
                        notes = result.value,
                        loading = false,
                        error = null,
                        sessionExpired = false,
                        persoanaAleasa = persoanaAleasaDupa(it.notes, result.value, it.persoanaAleasa),
                    )
                }
                onDone()
            }

            null -> state.update {
                it.copy(loading = false, error = "Nu s-a trimis nimic. Încearcă din nou.")
            }

            else -> state.update {
                // `sessionExpired` is sticky: once set by an Unauthorized response, later failures
                // keep it, and only a success clears it.
                it.copy(loading = false, error = describe(result), sessionExpired = result is StaffResult.Unauthorized || it.sessionExpired)
            }
        }
    }

    /**
     * Rulează o cerere pe note și scrie răspunsul peste starea veche;
     * `onDone` rulează doar la succes.
     */
    private fun run(
        onDone: () -> Unit = {},
        block: suspend () -> StaffResult<TableNotes>,
    ) {
        // `loading` is raised synchronously, before the coroutine starts, so the UI reflects the
        // request immediately.
        state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            // `block` runs in `viewModelScope`, so it is cancelled together with the ViewModel.
            when (val result = block()) {
                is StaffResult.Success -> {
                    state.update {
                        it.copy(
                            notes = result.value,
                            mode = modulNotei(it.mode, result.value, modAlesDeOm),
                            loading = false,
                            error = null,
                            sessionExpired = false,
                            persoanaAleasa = persoanaAleasaDupa(
                                it.notes,
                                result.value,
                                it.persoanaAleasa,
                            ),
                        )
                    }
                    onDone()
                }

                else -> state.update {
                    // On failure the previous `notes` and `mode` are kept; only `loading`, `error`
                    // and `sessionExpired` change.
                    it.copy(
                        loading = false,
                        error = describe(result),
                        sessionExpired = result is StaffResult.Unauthorized || it.sessionExpired,
                    )
                }
            }
        }
    }

    /** Motivul pentru care linia nu poate fi atribuită, sau `null` dacă se poate. */
    private fun refuzAtribuire(linie: LinieDeImpartit, noteId: String?): String? {
        val notes = state.value.notes
        if (linieBlocata(linie, notes)) {
            return "„${linie.name}” e pe o notă deja achitată și nu se mai poate muta."
        }
        // With a `null` note id only the line itself is checked; `scoateAlocarea` and
        // `imparteLaToti` call it that way.
        val nota = if (noteId != null) notes?.notes?.find { it.id == noteId } else null
        return if (nota != null && persoanaAchitata(nota)) {
            "„${nota.label}” a plătit deja — nu i se mai pune nimic pe notă."
        } else {
            null
        }
    }

    /**
     * Pune toată linia pe nota aleasă, scoțând-o întâi de pe ceilalți
     * deținători.
     */
    fun atribuieToata(itemId: String, noteId: String) {
        val sid = sessionId ?: return
        val linie = state.value.linii.find { it.itemId == itemId } ?: return
        refuzAtribuire(linie, noteId)?.let {
            state.update { s -> s.copy(error = it) }
            return
        }

        // Nu trimitem o atribuire care nu schimbă nimic: linia e deja
        // întreagă, nepartajată, pe nota asta.
        val altele = linie.detinatori.filter { it.noteId != noteId }
        val cuNoi = linie.detinatori.find { it.noteId == noteId }?.quantity ?: 0
        // Example: a line of quantity 3, held only by this note with 3 and `shares` 1, returns
        // here; if `shares` were 2, the request would still be sent.
        if (altele.isEmpty() && cuNoi == linie.quantity && linie.shares == 1) return

        state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            var result: StaffResult<TableNotes>? = null
            for (deOst in altele) {
                result = ospatar.deallocate(sid, deOst.noteId, itemId)
                if (result !is StaffResult.Success) break
            }
            // `result` is `null` when no other note held the line, and the allocation is still
            // sent in that case.
            if (result == null || result is StaffResult.Success) {
                result = ospatar.allocate(sid, noteId, itemId, linie.quantity, 1)
            }
            aplica(result) {}
        }
    }

    /**
     * Mai pune o bucată din linie pe nota aleasă.
     */
    fun atribuieOBucata(itemId: String, noteId: String) {
        val sid = sessionId ?: return
        val linie = state.value.linii.find { it.itemId == itemId } ?: return
        refuzAtribuire(linie, noteId)?.let {
            state.update { s -> s.copy(error = it) }
            return
        }

        // Quantity this note already has of the line, 0 if none; it is the input to
        // `urmatoareaCantitate`.
        val alocat = state.value.notes?.notes?.find { it.id == noteId }
            ?.allocations?.find { it.orderItemId == itemId }?.quantity ?: 0
        val quantity = urmatoareaCantitate(linie, alocat)
        if (quantity == null) {
            state.update {
                it.copy(
                    error = "Toate bucățile din „${linie.name}” sunt deja pe cineva. " +
                        "Mută toată linia sau scoate alocarea.",
                )
            }
            return
        }
        run { ospatar.allocate(sid, noteId, itemId, quantity, 1) }
    }

    fun scoateAlocarea(itemId: String) {
        val sid = sessionId ?: return
        val linie = state.value.linii.find { it.itemId == itemId } ?: return
        refuzAtribuire(linie, null)?.let {
            state.update { s -> s.copy(error = it) }
            return
        }
        // Nothing to remove, so no request and no `loading` change.
        if (linie.detinatori.isEmpty()) return

        // Scoatem linia de pe fiecare persoană care o are.
        state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            var result: StaffResult<TableNotes>? = null
            // Unlike the move, this removes the line from every holder, including the last one.
            for (deOst in linie.detinatori) {
                result = ospatar.deallocate(sid, deOst.noteId, itemId)
                if (result !is StaffResult.Success) break
            }
            aplica(result) {}
        }
    }

    fun imparteLaToti(itemId: String) {
        val linie = state.value.linii.find { it.itemId == itemId } ?: return
        refuzAtribuire(linie, null)?.let {
            state.update { s -> s.copy(error = it) }
            return
        }
        // Criteriul e derivat din note: vezi `imparteLaTotiPermis`.
        if (!imparteLaTotiPermis(state.value.notes)) {
            state.update {
                it.copy(
                    error = "Cineva a plătit deja, așa că „${linie.name}” nu se mai poate " +
                        "împărți la toți. Pune-l pe o persoană anume.",
                )
            }
            return
        }
        // `splitAll` itself performs none of these checks, so `imparteLaToti` is the guarded entry
        // point.
        splitAll(itemId)
    }

    fun splitAll(itemId: String) {
        val sid = sessionId ?: return
        run(onDone = { state.update { it.copy(pickedLine = null) } }) {
            ospatar.splitAcrossAll(sid, itemId)
        }
    }

    /** Mesajul afișat pentru un răspuns eșuat. */
    private fun describe(result: StaffResult<*>): String = when {
        // The payload-free results are compared by equality; the ones that carry a message are
        // matched by type, with a fallback where the message may be null.
        result == StaffResult.Offline ->
            "Ești offline. Nota se încarcă la revenirea semnalului."
        result == StaffResult.Timeout ->
            "Serverul nu a răspuns. Încearcă din nou."
        result is StaffResult.Conflict -> result.message
        result is StaffResult.ValidationError ->
            result.message ?: "Alocarea nu e validă."
        result is StaffResult.Forbidden ->
            result.message ?: "Nu mai ai acces la masa asta."
        result == StaffResult.Unauthorized ->
            "Sesiunea a expirat. Intră din nou."
        else -> "Nota nu a putut fi încărcată."
    }
}
