package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.feature.waiter.domain.model.TableNotes
import ro.mirivio.staff.feature.waiter.domain.model.TableWave

/**
 * The derived lists and incasareDirecta are body getters, so they are recomputed on every read and
 * take no part in equals, hashCode or copy. Each read of liniiVizibile also rebuilds linii from
 * waves and notes.
 */
data class NotaUiState(
    val tableCode: String = "",
    val mode: SplitMode = SplitMode.SINGLE,
    val notes: TableNotes? = null,          // catalogul de notițe
    val pickedLine: String? = null,         // linia atinsă
    val mutaLinia: String? = null,          // linia aflată în curs de mutare
    val loading: Boolean = false,
    val error: String? = null,
    val sessionExpired: Boolean = false,
    val waves: List<TableWave> = emptyList(), // waves ale mesei — input pentru derivarea liniilor
    val cashInBuzunar: Double? = null,      // cash primit de ospătar
    val persoanaAleasa: String? = null,     // persoana aleasă
) {
    /** Liniile de împărțit derivate din waves + catalog. */
    val linii: List<LinieDeImpartit> get() = liniiDeImpartit(waves, notes)

    /** Liniile vizibile după filtrul persoanei alese. */
    val liniiVizibile: List<LinieDeImpartit> get() = liniiPersoanei(linii, notes, persoanaAleasa)

    /** Starea de încasare directă pentru notițe și persoana aleasă. */
    val incasareDirecta: IncasareDirecta? get() = incasareDirecta(notes, persoanaAleasa)
}
