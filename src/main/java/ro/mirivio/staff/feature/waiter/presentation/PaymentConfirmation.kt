/*
 * Payment details shown for confirmation, with the balance left after payment and the change owed,
 * both clamped at zero.
 */
package ro.mirivio.staff.feature.waiter.presentation

import ro.mirivio.staff.feature.waiter.domain.model.PaymentMethod

data class PaymentConfirmation(
    val amount: Double,
    val method: PaymentMethod,
    val billTotal: Double,
    val remainingBefore: Double,
) {
    /**
     * For example, paying 60 with 50 remaining gives 0 remaining after and 10 change due.
     */
    val remainingAfter: Double get() = maxOf(0.0, remainingBefore - amount)
    /** Partea din sumă care depășește rămășița de plată. */
    val changeDue: Double get() = maxOf(0.0, amount - remainingBefore)
    val isOverpayment: Boolean get() = changeDue > 0.0
}
