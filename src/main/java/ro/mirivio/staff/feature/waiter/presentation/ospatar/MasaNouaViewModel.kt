package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.LinkedHashMap
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.domain.repository.TableSessionRepository

/**
 * Deschiderea unei mese noi, pas cu pas: ZONA → MASA → numărul de PERSOANE.
 *
 * Ecranul dă doar atingerile; starea pașilor stă în [MasaNouaUiState].
 */
class MasaNouaViewModel @Inject constructor(
    private val sessions: TableSessionRepository,
) : ViewModel() {

    private val state = MutableStateFlow(MasaNouaUiState())
    val ui: StateFlow<MasaNouaUiState> = state

    /**
     * O cheie de idempotență per (masă, număr de persoane): aceeași alegere repetată trimite
     * serverului aceeași cheie; alt număr de persoane primește o cheie nouă.
     */
    private val chei = LinkedHashMap<Pair<String, Int>, String>()

    /** Zona aleasă → spre alegerea mesei. */
    fun alegeZona(zonaId: String) {
        state.update {
            it.copy(
                pas = PasMasaNoua.MASA,
                zonaId = zonaId,
                eroare = null,
            )
        }
    }

    /** O masă din zonă a fost atinsă pe hartă → spre alegerea persoanelor. */
    fun laMasa(zonaId: String, masaId: String, cod: String) {
        state.update {
            it.copy(
                pas = PasMasaNoua.PERSOANE,
                zonaId = zonaId,
                masaId = masaId,
                masaCod = cod,
                eroare = null,
            )
        }
    }

    /** O masă aleasă fără zonă → spre alegerea persoanelor. */
    fun alegeMasa(masaId: String, cod: String) {
        state.update {
            it.copy(
                pas = PasMasaNoua.PERSOANE,
                masaId = masaId,
                masaCod = cod,
                eroare = null,
            )
        }
    }

    /**
     * Back de sistem: închide întâi confirmarea, apoi tastatura, apoi se întoarce un pas.
     * Întoarce `false` când nu mai are unde merge.
     */
    fun inapoi(): Boolean {
        val c = state.value
        when {
            // While a table is opening, back is consumed without changing anything, so the screen
            // can't be left mid-request.
            c.seDeschide -> return true
            c.deConfirmat != null -> state.value = c.copy(deConfirmat = null)
            c.tastatura -> state.value = c.copy(tastatura = false, tastaturaText = "")
            // Going back from PERSOANE drops the table but keeps the zone.
            c.pas == PasMasaNoua.PERSOANE ->
                state.value = c.copy(pas = PasMasaNoua.MASA, masaId = null, masaCod = null, eroare = null)
            c.pas == PasMasaNoua.MASA ->
                state.value = c.copy(pas = PasMasaNoua.ZONA, zonaId = null, eroare = null)
            else -> return false
        }
        return true
    }

    // ----- tastatura numerică -----

    fun deschideTastatura() {
        state.update { it.copy(tastatura = true, tastaturaText = "", eroare = null) }
    }

    /** Păstrează doar cifrele, cel mult două. */
    fun tastaturaText(text: String) = state.update {
        // For example, "a1b23" becomes "12".
        it.copy(tastaturaText = text.filter(Char::isDigit).take(2))
    }

    fun anuleazaConfirmarea() = state.update { it.copy(deConfirmat = null) }

    // ----- pașii finali -----

    /**
     * Numărul de persoane ales. Dacă numărul cere confirmare, prima apăsare doar îl marchează
     * în [MasaNouaUiState.deConfirmat]; a doua apăsare pe același număr deschide masa.
     *
     * [myId] e id-ul utilizatorului curent; fără el nu se deschide nimic.
     * [assignmentVersion] se trimite serverului; un refuz vine ca [StaffResult.Conflict].
     */
    fun alegePersoane(
        n: Int,
        assignmentVersion: Long,
        myId: String?,
        cb: Rezultat,
    ) {
        // The user id is checked before the count, so an unknown user never sees a range error.
        if (myId.isNullOrBlank()) {
            state.update {
                it.copy(
                    eroare = "Nu știu încă cine ești — reîmprospătează sala și încearcă din nou.",
                )
            }
            return
        }
        if (!persoaneValide(n)) {
            state.update { it.copy(eroare = "Numărul de persoane e între 1 și 50.") }
            return
        }
        // The first press on a number that needs confirmation only marks it. A second press on the
        // same number proceeds. Pressing a different number marks that one instead.
        if (persoaneCerConfirmare(n) && state.value.deConfirmat != n) {
            state.update { it.copy(deConfirmat = n) }
            return
        }
        deschide(n, assignmentVersion, myId, cb)
    }

    private fun deschide(
        n: Int,
        assignmentVersion: Long,
        myId: String,
        cb: Rezultat,
    ) {
        val c = state.value
        // Without a selected table, or with an id that isn't numeric, nothing happens and no error
        // is shown.
        val masaId = c.masaId ?: return
        // The empty fallback only affects the error text and the callback argument.
        val cod = c.masaCod ?: ""
        val tableId = masaId.toLongOrNull() ?: return
        // Guards against a second tap while a request is in flight. The flag is set just below,
        // before the coroutine starts, so only one open call runs at a time.
        if (c.seDeschide) return

        state.update {
            it.copy(
                tastatura = false,
                deConfirmat = null,
                persoane = n,
                seDeschide = true,
                eroare = null,
            )
        }

        // The key is reused for the same table and guest count, so retrying after Offline or
        // Timeout sends the server the same key. A different count gets a new key. The map is
        // never cleared and lasts as long as the ViewModel.
        val cheieLocala = chei.getOrPut(masaId to n) { UUID.randomUUID().toString() }

        viewModelScope.launch {
            val scris =
                sessions.openWithGuests(
                    tableId,
                    assignmentVersion,
                    cheieLocala,
                    n,
                )

            when {
                // A Success counts as ours only if deschidereaEAMea accepts it for myId. Any other
                // Success means someone else won the race.
                scris is StaffResult.Success && deschidereaEAMea(scris.value, myId) -> {
                    state.update { it.copy(seDeschide = false) }
                    cb.deschisa(scris.value.id, masaId, cod)
                }

                scris is StaffResult.Success -> {
                    // Masa a fost deschisă între timp de altcineva: înapoi la alegerea mesei.
                    state.update {
                        it.copy(
                            seDeschide = false,
                            pas = PasMasaNoua.MASA,
                            masaId = null,
                            masaCod = null,
                            eroare = "$cod tocmai a fost deschisă de ${cineTineMasa(scris.value)}. Alege altă masă.",
                        )
                    }
                    cb.hartaVeche()
                }

                else -> {
                    // The step stays at PERSOANE, so the user can retry the same count with the
                    // same key. Only a Conflict also asks for the map to be reloaded.
                    state.update { it.copy(seDeschide = false, eroare = descrie(scris)) }
                    // Un conflict înseamnă că harta sălii nu mai e la zi.
                    if (scris is StaffResult.Conflict) cb.hartaVeche()
                }
            }
        }
    }

    fun inchideEroarea() = state.update { it.copy(eroare = null) }

    private fun descrie(rezultat: StaffResult<*>): String = when (rezultat) {
        StaffResult.Offline ->
            "Ești offline — masa NU s-a deschis. Încearcă din nou când revine semnalul."
        StaffResult.Timeout ->
            "Serverul nu a răspuns — masa NU s-a deschis. Încearcă din nou."
        StaffResult.Unauthorized ->
            "Sesiunea de lucru a expirat. Autentifică-te din nou."
        is StaffResult.Forbidden -> rezultat.message ?: "Nu ai acces la masa asta."
        is StaffResult.Conflict -> rezultat.message
        is StaffResult.ValidationError -> rezultat.message ?: "Masa nu s-a putut deschide."
        else -> "Masa nu s-a putut deschide."
    }

    interface Rezultat {
        /** Masa s-a deschis cu sesiunea [sessionId]. */
        fun deschisa(sessionId: String, tableId: String, tableCode: String)
        /** Harta sălii nu mai e la zi și trebuie reîncărcată. */
        fun hartaVeche()
    }
}
