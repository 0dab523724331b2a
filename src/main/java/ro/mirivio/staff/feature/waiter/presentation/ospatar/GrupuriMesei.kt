package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.domain.model.TableNote
import ro.mirivio.staff.feature.waiter.domain.model.TableNotes
import ro.mirivio.staff.feature.waiter.domain.repository.OspatarRepository

/**
 * Gestioneaza grupurile (notele) unei mese din fluxul ospatarului:
 * crearea grupurilor implicite, adaugarea si redenumirea lor.
 */
internal class GrupuriMesei(private val ospatar: OspatarRepository) {

    /**
     * Completeaza masa pana la doua grupuri, adaugandu-le pe rand; se opreste la primul esec.
     * Intoarce rezultatul ultimei adaugari, sau null daca nu a fost nevoie de niciuna.
     */
    suspend fun creeazaImplicite(sessionId: String, existente: List<TableNote>): StaffResult<TableNotes>? {
        var rezultat: StaffResult<TableNotes>? = null
        var curente = existente
        // Runs 2 - size times, never fewer than zero: one existing note means one addition; two or
        // more mean none, so null is returned.
        repeat((2 - existente.size).coerceAtLeast(0)) {
            // Once an addition fails, later iterations do nothing and that failure is the result
            // returned.
            if (rezultat == null || rezultat is StaffResult.Success) {
                rezultat = ospatar.addNote(sessionId, urmatoareaEticheta(curente))
                if (rezultat is StaffResult.Success) {
                    // The next label is computed from the returned notes, so the second addition
                    // sees the first.
                    curente = (rezultat as StaffResult.Success<TableNotes>).value.grupuriOrdonate()
                }
            }
        }
        return rezultat
    }

    /** Adauga un grup cu eticheta implicita. */
    suspend fun adauga(sessionId: String, existente: List<TableNote>): StaffResult<TableNotes> =
        ospatar.addNote(sessionId, urmatoareaEticheta(existente))

    /** Redenumeste un grup. */
    suspend fun redenumeste(sessionId: String, noteId: String, label: String): StaffResult<TableNotes> =
        ospatar.renameNote(sessionId, noteId, label.trim())
}
