/*
 * Unit-tests the pure rules that turn an order into a kitchen or bar card. These cover which
 * server transitions become the card's buttons, which section a bar card may mark ready, how bar
 * cards are filtered, and which realtime events a station reacts to. The order builder defaults to
 * a placed pickup with one kitchen line, so each test sets only what it checks.
 */
package ro.mirivio.staff.features.kitchen

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ro.mirivio.staff.core.network.OrderDetailDto
import ro.mirivio.staff.core.network.OrderLineDto
import ro.mirivio.staff.core.network.SectionStatusDto

class KitchenRulesTest {
    private fun order(
        id: String = "o1",
        type: String = "pickup",
        transitions: List<String> = emptyList(),
        canReject: Boolean = false,
        sections: List<SectionStatusDto> = emptyList(),
        lines: List<OrderLineDto> = listOf(OrderLineDto(name = "Pizza", section = "kitchen", quantity = 1)),
    ) = OrderDetailDto(
        public_id = id, order_number = "A-$id", status = "placed", type = type,
        placed_at = "2025-01-01T12:00:00+02:00", allowed_transitions = transitions,
        can_reject = canReject, sections = sections, lines = lines,
    )

    /**
     * Kitchen cards here are neither busy nor new, so only the order's own data decides the
     * buttons.
     */
    private fun kitchen(o: OrderDetailDto) = o.toKitchenCardUi(busy = false, isNew = false, mode = ProductionMode.KITCHEN)

    @Test
    fun kitchenCardTakesServerTransitionsWithCancelOnlyInAFreeSlotAndRejectAsOverflow() {
        // "accepted" takes the primary slot and "cancelled" the free secondary slot, while
        // rejecting shows up as the tertiary "Respinge" because canReject is set.
        val placed = kitchen(order(transitions = listOf("accepted", "rejected", "cancelled"), canReject = true))
        assertEquals("accepted", placed.primaryTransition)
        assertEquals("cancelled", placed.secondaryTransition)
        assertEquals("Acceptă", placed.model.primaryAction)
        assertEquals("Respinge", placed.model.tertiaryAction)
        assertNull(placed.markReadySection)

        // Two non-cancel transitions fill both slots, so "cancelled" is dropped; with canReject
        // false there is no tertiary action.
        val busy = kitchen(order(transitions = listOf("accepted", "preparing", "cancelled")))
        assertEquals(listOf("accepted", "preparing"), listOf(busy.primaryTransition, busy.secondaryTransition))
        assertNull(busy.model.tertiaryAction)

        // A delivery never offers "delivering" from the kitchen; with nothing left the card says why.
        val delivery = kitchen(order(type = "delivery", transitions = listOf("delivering")))
        assertNull(delivery.primaryTransition)
        assertNull(delivery.model.primaryAction)
        assertEquals("Nicio acțiune disponibilă. Comanda așteaptă curierul.", delivery.model.infoNote)
    }

    @Test
    fun barCardOnlyMarksTheBarSectionAndTurnsDoneWhenReady() {
        val drinks = listOf(OrderLineDto(name = "Limonadă", section = "bar", quantity = 2))
        // The bar section is not yet ready, so the bar card offers to mark "bar" ready rather than
        // any order transition, even though "accepted" is allowed.
        val open = order(transitions = listOf("accepted"), sections = listOf(SectionStatusDto("bar")), lines = drinks)
        val barOpen = open.forMode(ProductionMode.BAR)!!.toKitchenCardUi(false, false, ProductionMode.BAR)
        assertNull(barOpen.primaryTransition)
        assertEquals("bar", barOpen.markReadySection)
        assertFalse(barOpen.barDone)
        assertEquals("Băuturile sunt gata", barOpen.model.primaryAction)

        // ready alone marks the bar done; ready_at may stay null.
        val ready = open.copy(sections = listOf(SectionStatusDto("bar", ready = true, ready_at = null)))
        val barReady = ready.toKitchenCardUi(false, false, ProductionMode.BAR)
        assertTrue(barReady.barDone)
        assertNull(barReady.markReadySection)
        assertNull(barReady.model.primaryAction)

        // A kitchen-only order never reaches the bar board, while the kitchen keeps every order.
        assertNull(order().forMode(ProductionMode.BAR))
        // The kitchen view keeps the bar-only order but strips its bar lines, leaving an empty
        // list.
        assertEquals(emptyList<OrderLineDto>(), open.forMode(ProductionMode.KITCHEN)!!.lines)
    }

    @Test
    fun barFilterSplitsCardsByBarDoneKeepingOrder() {
        val drinks = listOf(OrderLineDto(name = "Bere", section = "bar", quantity = 1))
        val cards = listOf(
            order(id = "1", sections = listOf(SectionStatusDto("bar", ready = true)), lines = drinks),
            order(id = "2", sections = listOf(SectionStatusDto("bar")), lines = drinks),
            order(id = "3", sections = listOf(SectionStatusDto("bar", ready = true)), lines = drinks),
        ).map { it.toKitchenCardUi(false, false, ProductionMode.BAR) }
        // Each tab keeps the input order, so ids 1 and 3 stay in sequence, and Toate returns the
        // list unchanged.
        assertEquals(listOf("2"), filterBarCards(cards, BarFilter.InLucru).map { it.publicId })
        assertEquals(listOf("1", "3"), filterBarCards(cards, BarFilter.Gata).map { it.publicId })
        assertEquals(cards, filterBarCards(cards, BarFilter.Toate))
    }

    @Test
    fun eventConcernsAStationOnlyWhenItNamesOneOfItsSections() {
        val bar = ProductionMode.BAR.sections
        // A null section set means no station filter, so any event concerns it.
        assertTrue(eventConcerns(null, """{"sections":["kitchen"]}"""))
        assertTrue(eventConcerns(bar, """{"order":"o1","sections":["kitchen","bar"]}"""))
        assertFalse(eventConcerns(bar, """{"sections":["kitchen","dessert"]}"""))
        // An empty sections array names nothing, so the event does not concern the bar.
        assertFalse(eventConcerns(bar, """{"sections":[]}"""))
        // Payloads that can't say which sections they touch are never filtered out.
        assertTrue(eventConcerns(bar, """{"order":"o1"}"""))
        assertTrue(eventConcerns(bar, "not json"))
    }
}
