/*
 * Checks the operator order wizard's rules on OperatorUiState: which steps apply, where forward
 * and back lead, why each step refuses to continue, and how a CartDto becomes the cart labels
 * through toCartUiModel. Every test starts from a plain state or from the fixed customer and the
 * cart helper, then changes one field with data-class copy. That way a single assertion isolates
 * the rule behind a changed reason or target.
 */
package ro.mirivio.staff.features.operator

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import ro.mirivio.staff.core.network.CartDto
import ro.mirivio.staff.core.network.CartLineDto
import ro.mirivio.staff.core.ui.StaffFormatters
import ro.mirivio.staff.core.ui.components.PpbStatus
import ro.mirivio.staff.core.ui.models.ReputationBannerUiModel
import androidx.compose.ui.graphics.Color

class OperatorWizardRulesTest {
    private val customer = CustomerUiModel(
        7, "Ana", "0722123456", "3 comenzi", emptyList(), emptyList(),
        banner = ReputationBannerUiModel(PpbStatus("Client bun", Color.Green, 0), "Client bun · Ana", null),
        isBlocked = false,
    )
    /**
     * Each unit costs 20 lei and a 5 lei fee is added, so qty 2 gives a subtotal of 40 and a total
     * of 45. When meetsMinimum is false the shortfall is a fixed 30 whatever the quantity. For qty
     * 2 the real gap to 50 would be 10, yet the labels below read 30, which shows they take the
     * DTO's minimum_shortfall as it is.
     */
    private fun cart(qty: Int, meetsMinimum: Boolean = true) = CartDto(
        id = 1,
        lines = if (qty == 0) emptyList() else listOf(line(qty)),
        subtotal = 20.0 * qty, total = 20.0 * qty + 5, delivery_fee = 5.0,
        minimum = 50.0, minimum_shortfall = if (meetsMinimum) 0.0 else 30.0, meets_minimum = meetsMinimum,
    )
    private fun line(qty: Int) = CartLineDto(
        line_key = "k", product_id = 3, name = "Pizza", quantity = qty, unit_price = 20.0, line_total = 20.0 * qty,
    )

    @Test
    fun stepsFollowTheTypeAndCustomer() {
        // A found customer on pickup gets six steps; the steps a new customer or a delivery adds
        // are left out.
        val found = OperatorUiState(customer = customer, type = "pickup")
        assertEquals(
            listOf(OperatorStep.START, OperatorStep.TYPE, OperatorStep.WHEN, OperatorStep.PAYMENT, OperatorStep.ORDER, OperatorStep.CONFIRM),
            found.applicableSteps,
        )
        val fresh = OperatorUiState(newCustomerChosen = true, step = OperatorStep.NAME)
        // A new customer gets every step except DONE.
        assertEquals(OperatorStep.entries - OperatorStep.DONE, fresh.applicableSteps)
        // stepNumber counts from 1 within applicableSteps, so NAME, the second step after START,
        // is 2.
        assertEquals(2, fresh.stepNumber)
        // TYPE was visited, but a blank name keeps the way forward locked.
        val visited = fresh.copy(visitedSteps = setOf(OperatorStep.START, OperatorStep.NAME, OperatorStep.TYPE))
        assertNull(visited.forwardTarget)
        // Once the name is filled, forward leads to TYPE, which is already in visitedSteps.
        assertEquals(OperatorStep.TYPE, visited.copy(name = "Ana").forwardTarget)
        // Back from NAME leads to START, the step before it in applicableSteps.
        assertEquals(OperatorStep.START, visited.backTarget)
    }

    @Test
    fun eachStepSaysWhyItCannotContinue() {
        // The default state has nothing chosen, so START, TYPE and PAYMENT each give a reason
        // until their flag is set.
        val s = OperatorUiState()
        assertNotNull(s.blockedReasonFor(OperatorStep.START))
        assertNull(s.copy(newCustomerChosen = true).blockedReasonFor(OperatorStep.START))
        assertNotNull(s.blockedReasonFor(OperatorStep.TYPE))
        assertNull(s.copy(typeSelected = true).blockedReasonFor(OperatorStep.TYPE))
        assertNotNull(s.blockedReasonFor(OperatorStep.PAYMENT))
        assertNull(s.copy(paymentSelected = true).blockedReasonFor(OperatorStep.PAYMENT))
        // Address: a street is enough without zones; with zones one must be chosen.
        assertEquals("Alege o adresă sau scrie una", s.blockedReasonFor(OperatorStep.ADDRESS))
        val street = s.copy(street = "Str. Mare 1")
        assertNull(street.blockedReasonFor(OperatorStep.ADDRESS))
        // The zone's third value is only display text; the check looks at whether zoneId is set.
        val zoned = street.copy(zones = listOf(ZoneUiModel(4, "Centru", "prag 50 lei")))
        assertEquals("Alege zona de livrare", zoned.blockedReasonFor(OperatorStep.ADDRESS))
        assertNull(zoned.copy(zoneId = 4).blockedReasonFor(OperatorStep.ADDRESS))
    }

    @Test
    fun aScheduledSlotMustStillBeOffered() {
        // The day offers exactly two slots; any other time counts as no longer offered.
        val day = ScheduleDayUiModel("2025-05-03", "Azi", true, listOf("14:00", "14:15"))
        val s = OperatorUiState(scheduleLater = true, scheduleDays = listOf(day), scheduledDate = day.date)
        // Ordering for now (scheduleLater false) needs neither day nor time.
        assertNull(s.copy(scheduleLater = false).blockedReasonFor(OperatorStep.WHEN))
        assertEquals("Alege ora", s.blockedReasonFor(OperatorStep.WHEN))
        assertNull(s.copy(scheduledFor = "14:15").blockedReasonFor(OperatorStep.WHEN))
        assertEquals("Ora aleasă nu mai e disponibilă — alege alta", s.copy(scheduledFor = "13:00").blockedReasonFor(OperatorStep.WHEN))
        // A blank date is reported before the missing time.
        assertEquals("Alege ziua", s.copy(scheduledDate = "").blockedReasonFor(OperatorStep.WHEN))
        // The label joins the day's label and the time with " · ".
        assertEquals("Azi · 14:15", s.copy(scheduledFor = "14:15").scheduledLabel)
    }

    @Test
    fun theCartMustBeFullAndOverTheZoneMinimumForDelivery() {
        assertEquals("Coșul e gol", OperatorUiState(cart = cart(0).toCartUiModel("delivery")).blockedReasonFor(OperatorStep.ORDER))
        val short = OperatorUiState(cart = cart(1, meetsMinimum = false).toCartUiModel("delivery"))
        // The shortfall in the message is the DTO's 30, formatted by StaffFormatters.lei.
        assertEquals("Mai adaugă ${StaffFormatters.lei(30.0)} — sub pragul zonei", short.blockedReasonFor(OperatorStep.ORDER))
        // Pickup ignores the zone minimum.
        assertNull(short.copy(type = "pickup").blockedReasonFor(OperatorStep.ORDER))
    }

    @Test
    fun cartTotalsAndShortfall() {
        // qty 2 at 20 lei each: itemCount 2, a total of 45 (40 plus the 5 fee), and a line label
        // of 20 × 2 = 40.
        val ui = cart(2, meetsMinimum = false).toCartUiModel("delivery")
        assertEquals(2, ui.itemCount)
        assertEquals(StaffFormatters.lei(45.0), ui.totalLabel)
        assertEquals(StaffFormatters.lei(30.0), ui.placeShortfallLabel)
        assertEquals("COȘ: 2", ui.bar?.itemCountLabel)
        // The warning names both the shortfall (30) and the zone minimum (50).
        assertEquals("Sub pragul zonei cu ${StaffFormatters.lei(30.0)} (minim ${StaffFormatters.lei(50.0)})", ui.bar?.thresholdWarning)
        assertEquals("${StaffFormatters.lei(20.0)} × 2 = ${StaffFormatters.lei(40.0)}", ui.lines.single().priceLabel)
        // Pickup shows no shortfall on the bar; a cart over the minimum has none at all.
        assertNull(cart(2, meetsMinimum = false).toCartUiModel("pickup").bar?.thresholdWarning)
        assertNull(cart(2).toCartUiModel("delivery").placeShortfallLabel)
    }

    @Test
    fun aBlockedCustomerOnDeliveryNeedsAnOverrideToPlace() {
        val day = ScheduleDayUiModel("d", "Azi", true, listOf("10:00"))
        // Pickup with every choice made and a blocked customer: nothing stops placing.
        val ready = OperatorUiState(
            step = OperatorStep.CONFIRM, customer = customer.copy(isBlocked = true), typeSelected = true,
            paymentSelected = true, type = "pickup", cart = cart(3).toCartUiModel("pickup"),
            scheduleDays = listOf(day),
        )
        assertNull(ready.placeBlockedReason)
        val delivery = ready.copy(type = "delivery", street = "Str. Mare 1")
        // Switching to delivery with a street makes the blocked customer matter; an override
        // reason is now required.
        assertEquals("Scrie motivul ocolirii — clientul e blocat", delivery.placeBlockedReason)
        assertEquals(true, delivery.copy(overrideReason = "sună managerul").canPlace)
        // The earliest gap wins over the override.
        assertEquals("Alege metoda de plată", delivery.copy(paymentSelected = false).placeBlockedReason)
    }
}
