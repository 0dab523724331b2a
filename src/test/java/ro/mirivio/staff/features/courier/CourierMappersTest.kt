/*
 * Checks the pure mappers that turn delivery DTOs into courier UI: the cockpit from a delivery
 * detail, the cockpit settlement, and the list card. `detail` builds a 12.5 lei detail that allows
 * the delivered and problem steps. `card` builds a 40 lei list item mapped with busy false. Each
 * test varies the statuses, the payment method, ownership or the settlement, and asserts the
 * derived gesture, action, amounts, labels or badge.
 */
package ro.mirivio.staff.features.courier

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ro.mirivio.staff.core.network.DeliveryAddressDto
import ro.mirivio.staff.core.network.DeliveryCustomerDto
import ro.mirivio.staff.core.network.DeliveryDetailDto
import ro.mirivio.staff.core.network.DeliveryDto
import ro.mirivio.staff.core.network.SettlementDto

class CourierMappersTest {
    private val address = DeliveryAddressDto(street = "Str. Lungă 3", zone = "Centru")

    /**
     * Because allowed_progress includes "problem", problemAllowed can be true on every detail
     * built here.
     */
    private fun detail(
        orderStatus: String,
        deliveryStatus: String?,
        payment: String = "cash",
        remaining: Double? = null,
        settlement: SettlementDto? = null,
    ) = DeliveryDetailDto(
        public_id = "d1", order_number = "#12", order_status = orderStatus,
        customer = DeliveryCustomerDto(phone = "0722"), address = address, total = 12.5,
        payment_method = payment, amount_remaining = remaining, delivery_status = deliveryStatus,
        allowed_progress = listOf("delivered", "problem"), settlement = settlement,
    )

    private fun card(status: String, mine: Boolean, deliveryStatus: String? = null, payment: String = "cash") =
        DeliveryDto(
            public_id = "d1", order_number = "#12", status = status, delivery_status = deliveryStatus,
            placed_at = "2024-07-01T12:00:00Z", mine = mine, customer = DeliveryCustomerDto(),
            address = address, total = 40.0, payment_method = payment,
        ).toCourierCardUi(busy = false)

    @Test
    fun cockpitOffersTheGestureOfTheDeliveryStage() {
        // Not yet claimed: pickup only once the order is ready, and it claims first.
        assertEquals(CockpitGesture.Preiau(claimFirst = true), detail("ready", null).toCockpitUi().gesture)
        // An unclaimed order that is still preparing offers no gesture at all.
        assertNull(detail("preparing", null).toCockpitUi().gesture)
        // Claimed but not picked up: pickup without claiming, and the courier may release it.
        val assigned = detail("ready", "assigned").toCockpitUi()
        // Once assigned, pickup no longer claims first.
        assertEquals(CockpitGesture.Preiau(claimFirst = false), assigned.gesture)
        // While only assigned, the courier may release it.
        assertTrue(assigned.canRelease)
        val enRoute = detail("delivering", "en_route").toCockpitUi()
        assertEquals(CockpitGesture.Predau, enRoute.gesture)
        // Once en route the delivery can no longer be released.
        assertFalse(enRoute.canRelease)
        // A problem report is allowed because the server listed "problem" among the allowed steps.
        assertTrue(enRoute.problemAllowed)
        val delivered = detail("delivered", "delivered").toCockpitUi()
        // A delivered order has no gesture left and is flagged delivered.
        assertNull(delivered.gesture)
        assertTrue(delivered.delivered)
    }

    @Test
    fun cockpitAmountFallsBackFromRemainingToTheTotal() {
        val cash = detail("delivering", "en_route").toCockpitUi()
        // With no remaining amount, the total 12.5 is used and shown with a decimal comma, 1250
        // bani.
        assertEquals("12,50", cash.amountDue)
        assertEquals(1250L, cash.amountRemainingBani)
        assertEquals("CASH", cash.methodLabel)
        assertFalse(cash.paidNothing)
        // Paid online with nothing left: nothing to collect and no method shown.
        val online = detail("delivering", "en_route", payment = "card_online").toCockpitUi()
        // For an online payment with no remaining amount, the mapper doesn't fall back to the
        // total and marks nothing to pay.
        assertTrue(online.paidNothing)
        assertNull(online.amountDue)
        assertNull(online.methodLabel)
        // The server's remaining amount wins over the total.
        assertEquals(300L, detail("delivering", "en_route", remaining = 3.0).toCockpitUi().amountRemainingBani)
    }

    @Test
    fun cockpitSettlementNeedsAKnownDirectionAndALabel() {
        // An unknown direction yields no settlement.
        assertNull(SettlementDto(direction = "other", label = "x").toCockpitSettlementUi())
        // A label that is only blank yields no settlement either.
        assertNull(SettlementDto(direction = "collect", label = " ").toCockpitSettlementUi())
        // A refund's negative due of -500 is shown as 500 bani, and the settlement is open because
        // no state is given.
        val open = SettlementDto(direction = "refund", label = "Dai înapoi 5 lei", due_bani = -500).toCockpitSettlementUi()!!
        assertTrue(open.open)
        assertEquals(500L, open.dueBani)
        assertEquals("Deschisă", open.stateLabel)
        // A settled settlement adds its method to the state label.
        val settled = SettlementDto(direction = "collect", label = "x", state = "settled", method = "card_online")
            .toCockpitSettlementUi()!!
        assertFalse(settled.open)
        assertEquals("Decontată · card", settled.stateLabel)
    }

    @Test
    fun cardActionFollowsStatusAndOwnership() {
        // A ready order that isn't the courier's offers PREIAU.
        assertEquals(CourierAction.Preiau, card("ready", mine = false).primary?.action)
        // A ready order that is the courier's and only assigned still offers PREIAU.
        assertEquals(CourierAction.Preiau, card("ready", mine = true, deliveryStatus = "assigned").primary?.action)
        // Once picked up, a ready order offers no action.
        assertNull(card("ready", mine = true, deliveryStatus = "picked_up").primary)
        // A delivering order that is the courier's offers PREDAU.
        assertEquals(CourierAction.Predau, card("delivering", mine = true).primary?.action)
        // Someone else's delivery: no action, an explanation instead, and no details to open.
        val taken = card("delivering", mine = false)
        assertNull(taken.primary)
        assertTrue(taken.infoNote!!.startsWith("Preluată de alt curier"))
        assertFalse(taken.showDetails)
        // A delivered order offers no action.
        assertNull(card("delivered", mine = true).primary)
    }

    @Test
    fun cardHidesTheAmountOfAnOrderPaidOnline() {
        // An order paid online hides both its amount and its method.
        val online = card("delivering", mine = true, payment = "card_online")
        assertTrue(online.paidOnline)
        assertNull(online.amountLabel)
        assertNull(online.methodLabel)
        val cash = card("delivering", mine = true)
        // Cash orders show the total with a decimal comma, plus the method.
        assertEquals("40,00", cash.amountLabel)
        assertEquals("CASH", cash.methodLabel)
    }

    @Test
    fun cardSettlementBadgeByStateAndDirection() {
        // Only the three settlement fields vary between calls.
        fun badge(direction: String?, state: String?, label: String?) = DeliveryDto(
            public_id = "d1", order_number = "#12", status = "delivering", placed_at = "2024-07-01T12:00:00Z",
            mine = true, customer = DeliveryCustomerDto(), address = address, total = 40.0,
            payment_method = "card_online", settlement_direction = direction, settlement_state = state,
            settlement_due_label = label,
        ).toCourierCardUi(busy = false).settlement
        // A settled collect shows the done badge with a fixed text, even with no due label.
        assertEquals(SettlementBadgeUi("Decontat ✓", SettlementTone.Done), badge("collect", "settled", null))
        // An open collect shows its due label.
        assertEquals(SettlementBadgeUi("+5 lei", SettlementTone.Collect), badge("collect", "open", "+5 lei"))
        // A refund with no state still gets a badge, with the refund tone.
        assertEquals(SettlementTone.Refund, badge("refund", null, "-5 lei")?.tone)
        // An empty label gives no badge.
        assertNull(badge("refund", "open", ""))
        // An unknown direction gives no badge, even when settled.
        assertNull(badge("sideways", "settled", "x"))
    }
}
