package ro.mirivio.staff.feature.waiter.domain.model

/**
 * O înregistrare de plată din sesiune. Un storno are non-null
 * [reversesPaymentId] sau o sumă negativă.
 */
data class SessionPayment(
    val id: String,
    val amount: Double,
    val method: PaymentMethod,
    val takenByName: String?,
    val createdAt: String?,
    val fiscalStatus: FiscalStatus,
    val fiscalReference: String?,
    val reversesPaymentId: String?,
) {
    /**
     * Either marker is enough; a zero amount with no linked payment is not a reversal.
     */
    val isReversal: Boolean
        get() = reversesPaymentId != null || amount < 0
}
