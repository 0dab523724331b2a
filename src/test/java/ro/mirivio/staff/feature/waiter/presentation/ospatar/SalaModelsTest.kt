/*
 * Checks the waiter floor helpers: the action queue built from tables, the minutes-since helper,
 * which state a table shows, and whether a table counts as the user's. The `table` builder fixes
 * every field except readiness, bill time, last order time, occupancy and the three ownership
 * fields, so each test sets only what it checks. The fixed `now` makes the waited minutes
 * repeatable.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ro.mirivio.staff.core.ui.ospatar.OspatarTableState
import ro.mirivio.staff.feature.waiter.domain.model.TableResponsibility
import ro.mirivio.staff.feature.waiter.domain.model.TableStatus
import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

class SalaModelsTest {
    /**
     * Every timestamp below is measured against this instant; for example, a bill requested at
     * 19:30 has waited 12 minutes.
     */
    private val now = Instant.parse("2026-09-22T19:42:00Z")

    /**
     * Status is FREE, responsibility UNASSIGNED and responsible null, so ownership can come only
     * from openedBy, openedById and heldById.
     */
    private fun table(
        code: String,
        ready: Int = 0,
        billAt: String? = null,
        lastOrderAt: String? = null,
        occupied: Boolean = false,
        openedBy: String? = null,
        openedById: String? = null,
        heldById: String? = null,
    ) = WaiterTable(
        id = code, areaId = "1", code = code, name = code, capacity = 4, displayOrder = 1,
        status = TableStatus.FREE, sessionId = null, occupied = occupied, canResume = false,
        version = 1, visible = true, canOpen = true, responsibility = TableResponsibility.UNASSIGNED,
        responsible = null, openedByName = openedBy, readyWaves = ready, billRequestedAt = billAt,
        lastOrderAt = lastOrderAt, openedById = openedById, heldById = heldById,
    )

    @Test
    fun queueListsReadyAndBillRowsLongestWaitFirst() {
        // S-01 has ready dishes and a bill request, so it yields two rows. S-02 yields one ready
        // row. S-03 is occupied with nothing ready or billed and yields no row.
        val queue = salaQueue(
            listOf(
                table("S-01", ready = 2, lastOrderAt = "2026-09-22T19:40:00Z", billAt = "2026-09-22T19:30:00Z", openedBy = "Elena"),
                table("S-02", ready = 1, lastOrderAt = "2026-09-22T19:37:00Z"),
                table("S-03", occupied = true),
            ),
            now,
        )
        // Rows are ordered by wait, longest first. S-01's bill (19:30) came in 12 minutes ago,
        // S-02's last order (19:37) 5 minutes ago and S-01's last order (19:40) 2 minutes ago.
        assertEquals(
            listOf("S-01" to SalaActionKind.BILL, "S-02" to SalaActionKind.READY, "S-01" to SalaActionKind.READY),
            queue.map { it.tableCode to it.kind },
        )
        assertEquals(listOf(12, 5, 2), queue.map { it.waitedMinutes })
        // The ready text counts readyWaves and switches between plural and singular.
        assertEquals("2 preparate gata", queue[2].text)
        assertEquals("1 preparat gata", queue[1].text)
        // An unassigned table nobody opened is not anyone's own.
        assertEquals(listOf(true, false, true), queue.map { it.mine })
    }

    @Test
    fun minutesSinceIsZeroWhenMissingInvalidOrInTheFuture() {
        // A null, an unparseable or a future timestamp all yield 0 rather than a negative or
        // failing value.
        assertEquals(0, minutesSince(null, now))
        assertEquals(0, minutesSince("ieri", now))
        assertEquals(0, minutesSince("2026-09-22T19:50:00Z", now))
        // 19:42 minus 19:35 is 7 whole minutes.
        assertEquals(7, minutesSince("2026-09-22T19:35:00Z", now))
    }

    @Test
    fun tableStateFollowsPrecedenceAndOwnership() {
        // Ready dishes take precedence over a bill request and over ownership.
        assertEquals(OspatarTableState.READY, tableState(table("A", ready = 1, billAt = "x", occupied = true), "me", null))
        // Without ready dishes a bill request wins over ownership; the billAt value only has to be
        // non-null here.
        assertEquals(OspatarTableState.BILL, tableState(table("A", billAt = "x", occupied = true), "me", null))
        // Among occupied tables, the opener's id decides MINE or OTHERS; a table that isn't
        // occupied is FREE.
        assertEquals(OspatarTableState.MINE, tableState(table("A", occupied = true, openedById = "me"), "me", null))
        assertEquals(OspatarTableState.OTHERS, tableState(table("A", occupied = true, openedById = "you"), "me", null))
        assertEquals(OspatarTableState.FREE, tableState(table("A"), "me", null))
    }

    @Test
    fun ownershipByIdOverridesNameAndHeldByOverridesOpenedBy() {
        // The table was opened by user "1" and is now held by user "2".
        val preluata = table("A", occupied = true, openedBy = "Elena", openedById = "1", heldById = "2")
        // The holder's id wins, so the opener is no longer the owner even though the name matches
        // too.
        assertFalse(isMine(preluata, "1", "Elena"))
        assertTrue(isMine(preluata, "2", null))
        // Without ids the name decides.
        assertTrue(isMine(table("B", occupied = true, openedBy = "Elena"), null, "Elena"))
    }
}
