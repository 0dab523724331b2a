/*
 * Checks that WaiterFloor.toUi() turns a floor into an ordered list of tables and a list of area
 * groups. The helpers build areas and tables that differ only in id, parent, order and visibility,
 * and the single test compares the ids and labels that come out.
 */
package ro.mirivio.staff.feature.waiter.presentation

import org.junit.Assert.assertEquals
import org.junit.Test
import ro.mirivio.staff.feature.waiter.domain.model.ShiftJoinMode
import ro.mirivio.staff.feature.waiter.domain.model.TableResponsibility
import ro.mirivio.staff.feature.waiter.domain.model.TableStatus
import ro.mirivio.staff.feature.waiter.domain.model.WaiterArea
import ro.mirivio.staff.feature.waiter.domain.model.WaiterFloor
import ro.mirivio.staff.feature.waiter.domain.model.WaiterLocation
import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

class WaiterFloorUiTest {
    /**
     * A root area gets depth 0 and a child gets depth 1 by default, so the parent argument alone
     * decides the parent/child split.
     */
    private fun area(id: String, parent: String?, order: Int, depth: Int = if (parent == null) 0 else 1) =
        WaiterArea(id, parent, "Zona $id", null, null, "room", depth, order, 1)

    /**
     * Every table is free, primary and openable, so only id, area, display order and visibility
     * can change the result.
     */
    private fun table(id: String, area: String, order: Int, visible: Boolean = true) = WaiterTable(
        id = id, areaId = area, code = id, name = "Masa $id", capacity = 4, displayOrder = order,
        status = TableStatus.FREE, sessionId = null, occupied = false, canResume = false, version = 1,
        visible = visible, canOpen = true, responsibility = TableResponsibility.PRIMARY, responsible = null,
    )

    @Test
    fun tablesFollowAreaOrderAndChildrenGroupUnderTheirParent() {
        val floor = WaiterFloor(
            location = WaiterLocation("1", "Local", null, ShiftJoinMode.PREASSIGNED, 3, 7),
            // terrace (order 1) comes before the hall (order 2); the hall's balcony sorts right after it.
            areas = listOf(area("hall", null, 2), area("balcony", "hall", 1), area("terrace", null, 1)),
            tables = listOf(
                table("B1", "balcony", 1), table("H2", "hall", 2), table("H1", "hall", 1),
                table("T1", "terrace", 5), table("X", "terrace", 0, visible = false),
            ),
            abilities = emptySet(), structureVersion = 3, assignmentVersion = 7, generatedAt = "now",
        )

        val ui = floor.toUi()

        // Traced: terrace comes first (area order 1) with T1, and the hidden X is left out; the
        // hall (order 2) follows with H1 and H2 by display order; the balcony's B1 comes right
        // after its parent.
        assertEquals(listOf("T1", "H1", "H2", "B1"), ui.tables.map { it.id })
        // Groups are keyed by root area, and each lists the root first and then its children. The
        // hall group comes before terrace here, so group order does not follow the area order used
        // for tables.
        assertEquals(listOf("hall" to listOf("hall", "balcony"), "terrace" to listOf("terrace")),
            ui.groups.map { g -> g.id to g.children.map { it.id } })
        assertEquals("Zona hall", ui.groups.first().label)
    }
}
