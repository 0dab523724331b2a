/*
 * Tests the rules that mark a change as Modificare.Editabila or as Modificare.Blocata with a
 * reason. For split notes, a paid note blocks any line it holds, and it also blocks deleting the
 * split or splitting equally among everyone. For sent table lines, only a garnish that can still
 * change keeps the line editable.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import org.junit.Assert.assertEquals
import org.junit.Test
import ro.mirivio.staff.core.ui.ospatar.Modificare
import ro.mirivio.staff.core.ui.ospatar.OspatarLineState
import ro.mirivio.staff.feature.waiter.domain.model.TableNote
import ro.mirivio.staff.feature.waiter.domain.model.TableNotes
import ro.mirivio.staff.feature.waiter.domain.model.WaveLineGarnish

class RegulaModificareTest {

    /**
     * Every note owes 30 and takes its position from its id; only paid changes between notes.
     */
    private fun note(id: String, label: String, paid: Double) =
        TableNote(id, label, id.toInt(), 30.0, paid, false, emptyList())

    /**
     * The allocated count equals the number of holders, and each holder gets quantity 1.
     */
    private fun linie(vararg holders: TableNote) = LinieDeImpartit(
        itemId = "a", name = "Ciorbă", quantity = 2, alocat = holders.size,
        detinatori = holders.map { Detinator(it.id, it.label, 1) }, shares = 1,
    )

    @Test
    fun paidPersonLocksTheirLinesAndTheSplitNamingThem() {
        val ana = note("1", "Ana", paid = 0.0)
        val ion = note("2", "Ion", paid = 30.0)
        val notes = TableNotes("s", 60.0, 0.0, true, listOf(ana, ion))

        // A line held by both notes is blocked with a reason naming the paid holder's label.
        assertEquals(Modificare.Blocata(motivNotaAchitata("Ion")), modificareLinieNota(linie(ana, ion), notes))
        // A line held only by the unpaid note stays editable.
        assertEquals(Modificare.Editabila, modificareLinieNota(linie(ana), notes))
        // Deleting the split and splitting equally are both blocked while any note is paid; with
        // nothing paid, both become editable.
        assertEquals(Modificare.Blocata(motivStergereBlocata("Ion")), modificareStergeImpartirea(notes))
        assertEquals(Modificare.Blocata(MOTIV_IMPARTE_LA_TOTI), modificareImparteLaToti(notes))

        val nimeniAchitat = notes.copy(notes = listOf(ana, ion.copy(paid = 0.0)))
        assertEquals(Modificare.Editabila, modificareStergeImpartirea(nimeniAchitat))
        assertEquals(Modificare.Editabila, modificareImparteLaToti(nimeniAchitat))
    }

    @Test
    fun sentLineStaysEditableOnlyWhileItsGarnishCanChange() {
        val poateSchimba = WaveLineGarnish("g", "Garnitură", "o1", canChange = true, blockedReason = null)
        val blocata = poateSchimba.copy(canChange = false, blockedReason = "kitchen_started")
        val line = MasaLine("l", 1, "Ceafă", null, null, 42.5, OspatarLineState.SENT, garnitura = poateSchimba)

        // A SENT line whose garnish can change is editable.
        assertEquals(Modificare.Editabila, modificareLinieMasa(line))
        // Without a garnish, a sent line is locked with the sent-line reason.
        assertEquals(Modificare.Blocata(MOTIV_LINIE_TRIMISA), modificareLinieMasa(line.copy(garnitura = null)))
        // PREPARING gives the wave-in-progress reason even though the garnish could change.
        assertEquals(
            Modificare.Blocata(MOTIV_VAL_IN_LUCRU),
            modificareLinieMasa(line.copy(state = OspatarLineState.PREPARING)),
        )
        // The garnish's blockedReason code is passed through mesajGarnituraBlocata to build the
        // reason.
        assertEquals(
            Modificare.Blocata(mesajGarnituraBlocata("kitchen_started")),
            modificareLinieMasa(line.copy(garnitura = blocata)),
        )
        // A rejected line marked anulata gets the cancelled-line reason.
        assertEquals(
            Modificare.Blocata(MOTIV_LINIE_ANULATA),
            modificareLinieMasa(line.copy(state = OspatarLineState.REJECTED, anulata = true)),
        )
    }
}
