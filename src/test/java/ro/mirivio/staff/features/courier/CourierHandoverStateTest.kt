/*
 * Checks the courier handover state: which mode a delivery is in, the amount due in bani, the cash
 * and card split for mixed payment, change and shortfall, and when the form can be sent. `cockpit`
 * builds the cockpit UI from a delivery detail whose total equals the remaining amount, so each
 * test sets only the amount, the payment method and the settlement. Amount parsing is checked on
 * its own at the end.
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
import ro.mirivio.staff.core.network.SettlementDto
import ro.mirivio.staff.features.courier.CourierHandoverViewModel.HandoverMode
import ro.mirivio.staff.features.courier.CourierHandoverViewModel.PayMethod
import ro.mirivio.staff.features.courier.CourierHandoverViewModel.State

class CourierHandoverStateTest {
    /**
     * The delivery is marked arrived, and the address is given only because the detail needs one.
     */
    private fun cockpit(remaining: Double, payment: String = "cash", settlement: SettlementDto? = null) =
        DeliveryDetailDto(
            public_id = "d1", order_number = "#12", order_status = "delivering",
            customer = DeliveryCustomerDto(), address = DeliveryAddressDto(street = "Str. Lungă 3"),
            total = remaining, payment_method = payment, amount_remaining = remaining,
            delivery_status = "arrived", settlement = settlement,
        ).toCockpitUi()

    @Test
    fun mixedPaymentSplitsTheDueAndCountsChangeOnTheCashPartOnly() {
        // 50 lei remaining is 5000 bani due. 20 lei of it is in cash, which leaves 3000 bani for
        // the card.
        val s = State(loading = false, cockpit = cockpit(50.0), method = PayMethod.MIXED, mixedCashText = "20")
        assertEquals(HandoverMode.COLLECT, s.mode)
        assertEquals(5000L, s.dueBani)
        assertEquals(3000L, s.mixedCardBani)
        assertTrue(s.calculatorAvailable)
        assertTrue(s.canSubmit)
        // Change is counted against the cash part only: 50 received minus 20 cash is 30 lei, or
        // 3000 bani.
        val paid = s.copy(cashReceivedText = "50")
        assertEquals(3000L, paid.changeBani)
        assertNull(paid.shortBani)
        // "12,50" parses to 1250 bani, which is 750 short of the 2000 bani cash part, so there is
        // no change.
        val short = s.copy(cashReceivedText = "12,50")
        assertNull(short.changeBani)
        assertEquals(750L, short.shortBani)
        // More cash than is due leaves no card part and can't be sent.
        val over = s.copy(mixedCashText = "60")
        // 60 lei of cash on 50 lei due overflows.
        assertTrue(over.mixedOverflow)
        assertNull(over.mixedCardBani)
        assertFalse(over.canSubmit)
    }

    @Test
    fun anOpenSettlementTakesOverTheDueAndOffersNoCalculator() {
        // The server sends a refund as a negative due.
        val refund = SettlementDto(direction = "refund", label = "Dai înapoi 15 lei", due_bani = -1500)
        // Nothing remains and the order was paid online, yet the open refund still sets the mode.
        val s = State(loading = false, cockpit = cockpit(0.0, "card_online", refund), method = PayMethod.CASH)
        assertEquals(HandoverMode.SETTLE_REFUND, s.mode)
        // The refund's due is shown as a positive 1500 bani.
        assertEquals(1500L, s.dueBani)
        assertFalse(s.calculatorAvailable)
        // A refund waits for the way it is paid back.
        assertFalse(s.canSubmit)
        // Choosing a refund way is the only change needed to make the form sendable.
        assertTrue(s.copy(refundWay = CourierHandoverViewModel.RefundWay.CASH_NOW).canSubmit)
        // A settled settlement is ignored: what remains is collected as usual.
        val settled = SettlementDto(direction = "collect", label = "x", state = "settled")
        // The settled settlement is skipped, so the 8 lei remaining puts the handover in COLLECT
        // mode.
        assertEquals(HandoverMode.COLLECT, State(cockpit = cockpit(8.0, settlement = settled)).mode)
        // Nothing remaining, paid online and no settlement leaves nothing to do.
        assertEquals(HandoverMode.NOTHING, State(cockpit = cockpit(0.0, "card_online")).mode)
    }

    @Test
    fun amountsTypedWithCommaOrSpacesParseToBani() {
        // Spaces are dropped and the comma is the decimal mark: 1250.5 lei is 125050 bani.
        assertEquals(125050L, CourierHandoverViewModel.parseBani("1 250,5"))
        // A dot is accepted as the decimal mark too.
        assertEquals(1999L, CourierHandoverViewModel.parseBani("19.99"))
        // Negative amounts parse to null.
        assertNull(CourierHandoverViewModel.parseBani("-3"))
        // A dot for thousands together with a decimal comma is rejected.
        assertNull(CourierHandoverViewModel.parseBani("1.250,50"))
    }
}
