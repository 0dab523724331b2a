/*
 * Tests the split-bill and payment helpers. liniiDeImpartit turns waves and notes into lines that
 * can be split, each with how much is allocated, how much remains and which notes hold it. The
 * other functions cover locking, unpaid notes, amounts owed, equal splits, change, shortfall,
 * quick cash amounts and suggested first payments.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ro.mirivio.staff.feature.waiter.domain.model.NoteAllocation
import ro.mirivio.staff.feature.waiter.domain.model.TableNote
import ro.mirivio.staff.feature.waiter.domain.model.TableNotes
import ro.mirivio.staff.feature.waiter.domain.model.TableWave
import ro.mirivio.staff.feature.waiter.domain.model.TableWaveLine
import ro.mirivio.staff.feature.waiter.domain.model.WaveLineState

class NotaModelsTest {

    /**
     * The status doubles as id and publicId, so the two waves stay distinct.
     */
    private fun wave(status: String, vararg lines: TableWaveLine) = TableWave(
        id = status, publicId = status, orderNumber = "1", status = status, total = 0.0, placedAt = null,
        lines = lines.toList(), waveNumber = 1, ticketPrinted = false, cancelledBy = null, cancelledAt = null,
    )

    /**
     * Each line's total is quantity times 10.
     */
    private fun wl(id: String, qty: Int, note: String? = null, state: WaveLineState? = null) =
        TableWaveLine(id = id, state = state, rejection = null, name = "L$id", variantName = null,
            quantity = qty, lineTotal = qty * 10.0, note = note)

    /**
     * The id doubles as the position through toInt, so ids here must be numeric.
     */
    private fun note(id: String, amount: Double, paid: Double, vararg alloc: NoteAllocation) =
        TableNote(id, "Persoana $id", id.toInt(), amount, paid, false, alloc.toList())

    @Test
    fun lineSplitAcrossNotesKeepsHoldersAndWhatRemains() {
        val notes = TableNotes("s", 60.0, 20.0, false, listOf(
            note("1", 20.0, 0.0, NoteAllocation("a", "La", 1, 1, 10.0)),
            note("2", 20.0, 20.0, NoteAllocation("a", "La", 1, 2, 10.0)),
        ))
        // The cancelled wave and the CANCELLED line x are both left out of the split, so only a
        // and b remain.
        val waves = listOf(
            wave("placed", wl("a", 3, note = "~250 g · fără ceapă"), wl("b", 1, note = "~300 g"),
                wl("x", 1, state = WaveLineState.CANCELLED)),
            wave("cancelled", wl("c", 2)),
        )

        val linii = liniiDeImpartit(waves, notes)

        assertEquals(listOf("a", "b"), linii.map { it.itemId })
        val a = linii[0]
        // Line a has 3 units and two notes each hold one allocation of it: 2 are allocated, 1
        // remains, and it is shared two ways.
        assertEquals(2, a.alocat)
        assertEquals(1, a.ramase)
        assertEquals(2, a.shares)
        assertEquals(listOf("1", "2"), a.detinatori.map { it.noteId })
        // Only the text after " · " is kept, so the portion weight is dropped. Line b's note is
        // only a weight, so its note becomes null.
        assertEquals("fără ceapă", a.note)
        assertNull(linii[1].note)
        assertEquals(2, urmatoareaCantitate(a, 1))
        // Once the allocated amount reaches the quantity of 3, no next quantity is offered.
        assertNull(urmatoareaCantitate(a.copy(alocat = 3), 1))
        // Note 2 has paid, so the line it holds is locked and only note 1 still owes.
        assertEquals(true, linieBlocata(a, notes))
        assertEquals(listOf("1"), noteNeachitate(notes).map { it.id })
        assertEquals(20.0, restDeIncasat(notes.notes[0]), 0.0)
        // A note paid beyond its amount (12.5 on 10.0) owes 0, not a negative amount.
        assertEquals(0.0, restDeIncasat(note("3", 10.0, 12.5)), 0.0)
    }

    @Test
    fun paymentAmountsExactMixedAndChange() {
        // 10 split three ways rounds to cents, and the leftover cent goes to the last share.
        assertEquals(listOf(3.33, 3.33, 3.34), splitEqually(10.0, 3))
        // Change is the amount given minus the amount due, 50.0-37.45=12.55, and it is null when
        // the amount given is too little.
        assertEquals(12.55, change(50.0, 37.45)!!, 0.0)
        assertEquals(0.0, change(37.45, 37.45)!!, 0.0)
        assertNull(change(20.0, 37.45))
        // Shortfall is due minus given, 37.45-20.0=17.45, and it is null when nothing is missing.
        assertEquals(17.45, shortfall(20.0, 37.45)!!, 1e-9)
        assertNull(shortfall(37.45, 37.45))
        // The exact amount is listed first, followed by the banknotes from 50 to 500. When the
        // amount is itself 50, only the banknotes are listed.
        assertEquals(listOf(37.45, 50.0, 100.0, 200.0, 500.0), quickCashAmounts(37.45))
        assertEquals(listOf(50.0, 100.0, 200.0, 500.0), quickCashAmounts(50.0))
        assertEquals(17.45, mixedRemainder(37.45, 20.0), 1e-9)
        // The remainder is clamped to 0 when the first part covers everything, and a negative
        // first part counts as nothing.
        assertEquals(0.0, mixedRemainder(37.45, 60.0), 0.0)
        assertEquals(37.45, mixedRemainder(37.45, -5.0), 1e-9)
        // For 37.45 the suggestions include 18.72, about half the total cut to cents, placed
        // between the fixed amounts.
        assertEquals(listOf(5.0, 10.0, 18.72, 20.0), sumeParteaIntai(37.45))
    }
}
