/*
 * Checks CallerDisplay. shouldLookUp decides whether a caller's number is searched at all. decide
 * turns the raw number, the permission and the search outcome into a CallerCard, or into null when
 * there is to be no card.
 */
package ro.mirivio.staff.core.calls

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ro.mirivio.staff.core.network.CustomerHitDto

class CallerDisplayTest {
    private val raw = "0722 123 456"
    private fun hit(id: Long, name: String?) = CustomerHitDto(id = id, name = name, phone = raw, orders_count = 3)

    @Test
    fun gatedOrHiddenCallsNeverLookUpAndGetNoCardOrAHiddenOne() {
        // A lookup needs both permission and a non-empty number. Without permission decide returns
        // no card. A blank number with permission gives Hidden, even when a search answer is
        // present.
        assertFalse(CallerDisplay.shouldLookUp(raw, allowed = false))
        assertFalse(CallerDisplay.shouldLookUp("", allowed = true))
        assertTrue(CallerDisplay.shouldLookUp(raw, allowed = true))
        assertNull(CallerDisplay.decide("", allowed = false, outcome = null))
        assertEquals(CallerCard.Hidden, CallerDisplay.decide("", allowed = true, outcome = CallerLookupOutcome.Hits(emptyList())))
    }

    @Test
    fun theSearchAnswerPicksTheCard() {
        // A failed search and a missing outcome both give the same Unverified card. The phone it
        // carries is used as the expected phone for every other card below.
        val unverified = CallerDisplay.decide(raw, true, CallerLookupOutcome.Failed) as CallerCard.Unverified
        val phone = unverified.phone
        assertEquals(unverified, CallerDisplay.decide(raw, true, null))
        assertEquals(CallerCard.Unknown(phone), CallerDisplay.decide(raw, true, CallerLookupOutcome.Hits(emptyList())))
        // Zero hits give Unknown and two hits give Multiple with count 2. A single hit gives Known
        // with that customer's id, "(fără nume)" in place of a null name, and the label built from
        // orders_count 3.
        assertEquals(CallerCard.Multiple(phone, 2), CallerDisplay.decide(raw, true, CallerLookupOutcome.Hits(listOf(hit(1, "Ana"), hit(2, "Ion")))))
        val known = CallerDisplay.decide(raw, true, CallerLookupOutcome.Hits(listOf(hit(7, null)))) as CallerCard.Known
        assertEquals(listOf(7L, "(fără nume)", "3 comenzi", phone), listOf(known.customerId, known.name, known.ordersLabel, known.phone))
    }
}
