/*
 * Drives the waiter account screen: load() runs bootstrap, then the floor for one location, then
 * the shift summary, and finally copies the outbox entries, merging each result into one
 * ContUiState flow. A step that does not succeed leaves its fields unchanged, and a failed
 * bootstrap skips only the floor step. stergeDinCoada removes a dead outbox entry only after the
 * deletion journal call succeeds. Otherwise the entry stays and an error message is set.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.data.offline.JurnalStergeri
import ro.mirivio.staff.feature.waiter.data.offline.OspatarOutbox
import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository
import ro.mirivio.staff.feature.waiter.domain.usecase.LoadWaiterBootstrap
import ro.mirivio.staff.feature.waiter.domain.usecase.LoadWaiterFloor

/**
 * Contul ospătarului + coada de trimisuri, cu acțiunea de a scoate o intrare
 * blocată din coadă după ce ștergerea a fost jurnalizată pe server.
 */
@HiltViewModel
class ContViewModel @Inject constructor(
    private val bootstrap: LoadWaiterBootstrap,
    private val floor: LoadWaiterFloor,
    private val waiters: WaiterRepository,
    private val outbox: OspatarOutbox,
    private val jurnal: JurnalStergeri,
) : ViewModel() {

    private val _ui = MutableStateFlow(ContUiState())
    val ui: StateFlow<ContUiState> = _ui

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            when (val r = bootstrap()) {
                is StaffResult.Success -> {
                    val user = r.value.user
                    val membership = r.value.activeMembership
                    // When no shift id matches, shiftName ends up null.
                    val shift = r.value.shifts.find { it.id == membership?.shiftId }
                    _ui.update {
                        it.copy(
                            name = user.name,
                            role = user.roles.firstOrNull().orEmpty(),
                            shiftName = shift?.name,
                        )
                    }
                    // Mesele proprii cu sesiune deschisă.
                    val locationId = membership?.locationId ?: r.value.locations.firstOrNull()?.id
                    // Without a membership, the first location is used. With no locations at all,
                    // the floor step is skipped.
                    if (locationId != null) {
                        when (val floorResult = floor(locationId)) {
                            is StaffResult.Success -> _ui.update {
                                // isMine reads it.name, which the update above has just set, so
                                // these two updates must stay in this order.
                                it.copy(
                                    openTables = floorResult.value.tables
                                        .filter { t -> t.sessionId != null && isMine(t, it.name) }
                                        .map { t -> t.code },
                                )
                            }
                            else -> Unit
                        }
                    }
                }
                else -> Unit
            }
            when (val r = waiters.shiftSummary()) {
                is StaffResult.Success -> _ui.update {
                    // Example: cashNet null and cashCollected 120 gives cashToHandOver 120.
                    it.copy(
                        collectedTotal = r.value.collectedTotal,
                        card = r.value.card,
                        // Fără cashNet se afișează suma de predat.
                        cashToHandOver = r.value.cashNet ?: r.value.cashCollected,
                    )
                }
                else -> Unit // sumarul rămâne neschimbat
            }
            // The queue is a one-time snapshot rather than a subscription, so it refreshes only on
            // load() or after a successful discard.
            _ui.update { it.copy(queue = outbox.entries.value) }
        }
    }

    /** Scoate din coadă o intrare blocată după confirmarea pe server a jurnalului. */
    fun stergeDinCoada(id: String) {
        // Returns silently unless an entry has this id and is also dead, so live entries can never
        // be removed here.
        val entry = outbox.entries.value.firstOrNull { it.id == id && it.dead } ?: return
        viewModelScope.launch {
            when (jurnal.raporteaza(entry)) {
                is StaffResult.Success -> {
                    // Discarding before the update lets the snapshot below exclude the entry. A
                    // later success also clears any earlier error.
                    outbox.discard(id)
                    _ui.update { it.copy(queue = outbox.entries.value, stergereEsuata = null) }
                }
                else -> _ui.update {
                    // Any non-success result keeps the entry in the outbox.
                    it.copy(stergereEsuata = STERGERE_FARA_JURNAL)
                }
            }
        }
    }

    companion object {
        /** Mesajul afișat când jurnalizarea ștergerii a eșuat. */
        const val STERGERE_FARA_JURNAL =
            "Ștergerea NU s-a făcut: trebuie jurnalizată pe server și nu e rețea. " +
                "Intrarea rămâne până atunci."
    }
}
