/*
 * Drives the waiter's cash hand-over screen from one PredareCashUi state flow. The envelope
 * context is loaded from PlicCashRepository at creation, and small setters edit the state as the
 * user types or chooses. preda checks a snapshot of the state with poatePreda, then builds either
 * a safe-deposit request or a hand-to-recipient request. It maps each StaffResult kind back onto
 * the state, with trimite set while the request is in flight.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ro.mirivio.staff.core.network.CloseWaiterCashRequest
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.humanMessage
import ro.mirivio.staff.feature.waiter.domain.repository.PlicCashRepository

/** Suma în lei scrisă la mână: "118,00", "118.5", "118". Null dacă nu e o sumă
    între 0 și 99 999. */
fun sumaDeclarata(text: String): Double? =
    text.trim().replace(',', '.').toDoubleOrNull()
        ?.takeIf { it in 0.0..99_999.0 }

/**
 * Allows submitting only when the envelope is open, nothing is being sent, nothing was handed over
 * yet and the amount parses. The safe path needs a trimmed reason of at least 3 characters plus a
 * photo. Otherwise, either the recipient list is empty (so no signature is needed), or a recipient
 * is chosen and signed for.
 */
fun poatePreda(ui: PredareCashUi, semnat: Boolean, pozaSeif: Boolean = false): Boolean = ui.deschis && !ui.trimite && ui.predat == null &&
        sumaDeclarata(ui.suma) != null &&
        (if (ui.inSeif) ui.motivSeif.trim().length >= 3 && pozaSeif
         else ui.primitori.isEmpty() || (ui.primitorId != null && semnat)) &&
        // Motivul e obligatoriu doar după ce serverul l-a cerut.
        (!ui.motivCerut || ui.motiv.isNotBlank())

class PredareCashViewModel @Inject constructor(
    private val plic: PlicCashRepository,
) : ViewModel() {

    private val _ui = MutableStateFlow(PredareCashUi())
    val ui: StateFlow<PredareCashUi> = _ui

    /** Încarcă contextul plicului la creare. */
    init { load() }

    fun load() {
        _ui.update { it.copy(loading = true, eroare = null) }
        viewModelScope.launch {
            when (val r = plic.context()) {
                is StaffResult.Success -> _ui.update {
                    // deschis is true only for a non-null context; a null context leaves primitori
                    // empty.
                    it.copy(loading = false, deschis = r.value != null,
                        primitori = r.value?.recipients ?: emptyList())
                }
                else -> _ui.update { it.copy(loading = false, eroare = humanMessage(r)) }
            }
        }
    }

    fun suma(text: String) = _ui.update {
        // Keeps only digits, commas and dots, so "12a,5" becomes "12,5". A value like "1.2.3"
        // still passes here, but sumaDeclarata rejects it.
        it.copy(suma = text.filter { c -> c.isDigit() || c == ',' || c == '.' }, eroare = null)
    }
    // Capped at 500 characters; motivSeif below uses the same cap.
    fun motiv(text: String) = _ui.update { it.copy(motiv = text.take(500)) }
    // Choosing a recipient leaves safe mode, and seif(true) clears the recipient, so at most one
    // path is active.
    fun primitor(id: String) = _ui.update { it.copy(primitorId = id, inSeif = false) }
    fun seif(activ: Boolean) = _ui.update {
        it.copy(inSeif = activ, primitorId = if (activ) null else it.primitorId)
    }
    fun motivSeif(text: String) = _ui.update { it.copy(motivSeif = text.take(500)) }
    fun stingeEroarea() = _ui.update { it.copy(eroare = null) }

    fun preda(semnatura: String?, pozaSeif: String? = null) {
        // The request is built from this snapshot, so edits made during sending are not included.
        val ui = _ui.value
        // Only whether the signature and photo are non-null matters for the check.
        if (!poatePreda(ui, semnatura != null, pozaSeif != null)) return
        // The guard already proved the amount parses; this line only retrieves the value.
        val sumaDeclarata = sumaDeclarata(ui.suma) ?: return
        // With trimite set, poatePreda fails, so a repeated tap during sending returns early.
        _ui.update { it.copy(trimite = true, eroare = null) }
        viewModelScope.launch {
            // A non-numeric primitorId, or an empty recipient list, sends received_by_user_id as
            // null.
            val cerere = if (ui.inSeif) CloseWaiterCashRequest(
                handed_over = sumaDeclarata,
                note = ui.motiv.trim().takeIf { it.isNotEmpty() },
                safe = true, safe_reason = ui.motivSeif.trim(),
                safe_photo = pozaSeif,
            ) else CloseWaiterCashRequest(
                handed_over = sumaDeclarata,
                note = ui.motiv.trim().takeIf { it.isNotEmpty() },
                received_by_user_id = ui.primitorId?.toLongOrNull()?.takeIf { ui.primitori.isNotEmpty() },
                // Semnătura se trimite doar când e ales un primitor.
                signature = semnatura?.takeIf { ui.primitorId != null },
            )
            // Every branch below clears trimite, so the button can be used again after any
            // outcome.
            when (val r = plic.preda(cerere)) {
                is StaffResult.Success ->
                    _ui.update { it.copy(trimite = false, predat = r.value) }
                is StaffResult.ValidationError -> _ui.update {
                    it.copy(
                        trimite = false,
                        // Odată cerut de server, motivul rămâne obligatoriu.
                        motivCerut = it.motivCerut || r.code == "cash_note_required",
                        eroare = humanMessage(r),
                    )
                }
                is StaffResult.ServerError -> when (r.statusCode) {
                    // 404: plicul e deja închis; se reîncarcă starea.
                    404 -> {
                        // Reloading refreshes deschis and primitori from the server. A null
                        // context sets deschis to false, which then blocks poatePreda. It clears
                        // eroare, so the message is set after it.
                        load()
                        _ui.update { it.copy(trimite = false,
                            eroare = PLIC_INCHIS) }
                    }
                    else -> _ui.update { it.copy(trimite = false, eroare = humanMessage(r)) }
                }
                // A timeout leaves the outcome unknown, so the message relies on a retry hitting
                // the 404 branch if the envelope already closed.
                StaffResult.Timeout -> _ui.update { it.copy(trimite = false,
                    eroare = TIMEOUT) }
                StaffResult.Offline -> _ui.update { it.copy(trimite = false,
                    eroare = FARA_RETEA) }
                else -> _ui.update { it.copy(trimite = false, eroare = humanMessage(r)) }
            }
        }
    }

    // Fixed Romanian messages shown in eroare for the offline, already-closed and timeout cases.
    companion object {
        const val FARA_RETEA = "Predarea NU s-a făcut — verifică rețeaua și apasă din nou."
        const val PLIC_INCHIS = "Plicul e deja închis. Dacă ai mai apăsat o dată fără răspuns, predarea de atunci a trecut — verifică în panou."
        const val TIMEOUT = "Nu știm dacă predarea a ajuns. Apasă din nou: dacă plicul e deja închis, a trecut."
    }

}
