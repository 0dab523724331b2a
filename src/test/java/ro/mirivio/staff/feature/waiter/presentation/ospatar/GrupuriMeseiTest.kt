/*
 * Tests the helpers for a table's groups. urmatoareaEticheta picks the next "Familia N" label, and
 * grupuriOrdonate sorts a TableNotes list by position. GrupuriMesei.creeazaImplicite adds default
 * groups through an OspatarRepository faked with a dynamic proxy, which records each label it is
 * sent.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.domain.model.TableNote
import ro.mirivio.staff.feature.waiter.domain.model.TableNotes
import ro.mirivio.staff.feature.waiter.domain.repository.OspatarRepository

/** A table's groups: default "Familia N" labels, their order, and filling up to two groups. */
class GrupuriMeseiTest {
    /**
     * The label is also used as the note id, and all amounts are zero.
     */
    private fun note(label: String, position: Int) = TableNote(label, label, position, 0.0, 0.0, false, emptyList())
    private fun notes(vararg n: TableNote) = TableNotes("S1", 0.0, 0.0, false, n.toList())

    @Test
    fun defaultLabelSkipsTakenNamesAndGroupsSortByPosition() {
        assertEquals("Familia 1", urmatoareaEticheta(emptyList()))
        // Taken labels match after trimming and ignoring case. With 1 and 3 taken the result is 4,
        // not the free number 2.
        assertEquals("Familia 4", urmatoareaEticheta(listOf(note("Familia 1", 1), note(" FAMILIA 3 ", 2))))
        // Notes with the same position keep their input order, so a stays before c.
        assertEquals(listOf("b", "a", "c"), grupuriOrdonate(notes(note("a", 2), note("b", 1), note("c", 2))).map { it.label })
        assertEquals(emptyList<TableNote>(), grupuriOrdonate(null))
    }

    @Test
    fun defaultsFillUpToTwoGroupsAndStopAtFirstFailure() = runBlocking {
        val added = mutableListOf<String>()
        var fail = false
        // The proxy accepts only addNote and records the label from its second argument. It
        // answers with every label added so far, each at position index+1.
        val repo = Proxy.newProxyInstance(OspatarRepository::class.java.classLoader, arrayOf(OspatarRepository::class.java)) { _, m, a ->
            check(m.name == "addNote")
            added += a[1] as String
            if (fail) StaffResult.Offline
            else StaffResult.Success(notes(*added.mapIndexed { i, l -> note(l, i + 1) }.toTypedArray()))
        } as OspatarRepository
        val grupuri = GrupuriMesei(repo)

        // With no groups, two addNote calls are made, and the result of the last one comes back
        // with both notes.
        val r = grupuri.creeazaImplicite("S1", emptyList())
        assertEquals(listOf("Familia 1", "Familia 2"), added)
        assertEquals(2, (r as StaffResult.Success).value.notes.size)

        // With two groups already there, nothing is called and null is returned.
        assertNull(grupuri.creeazaImplicite("S1", listOf(note("x", 1), note("y", 2))))

        added.clear(); fail = true
        assertEquals(StaffResult.Offline, grupuri.creeazaImplicite("S1", emptyList()))
        // After the first Offline answer the second label is never sent, and that failure is what
        // creeazaImplicite returns.
        assertEquals(listOf("Familia 1"), added)
    }
}
