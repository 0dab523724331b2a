/*
 * Tests how Zones turns a user's ability strings into the zones they may open, kept in
 * Zone.entries order with the first as the default, and how an operation profile narrows that
 * list.
 */
package ro.mirivio.staff.navigation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ZonesTest {
    @Test
    fun abilitiesOpenZonesInEntryOrderAndTheFirstIsDefault() {
        val zones = Zones.forAbilities(setOf("delivery:read", "waiter.view_assigned_tables", "orders:place"))
        assertEquals(listOf(Zone.WAITER, Zone.OPERATOR, Zone.COURIER), zones)
        assertEquals(Zone.WAITER, Zones.defaultZone(zones))
        // Unknown abilities are dropped, and with no zone left there is no default.
        assertNull(Zones.defaultZone(Zones.forAbilities(setOf("unknown"))))
    }

    @Test
    fun dineInFirstHidesOperatorAndCourierOnly() {
        val all = Zone.entries.map { it.ability }.toSet()
        // DINE_IN_FIRST drops only OPERATOR and COURIER. Another profile string, here
        // delivery_first, keeps every zone.
        assertEquals(
            listOf(Zone.OWNER, Zone.KITCHEN, Zone.BAR, Zone.WAITER),
            Zones.forAbilities(all, Zones.DINE_IN_FIRST),
        )
        assertEquals(Zone.entries, Zones.forAbilities(all, "delivery_first"))
    }
}
