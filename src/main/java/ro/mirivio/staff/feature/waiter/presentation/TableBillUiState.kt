package ro.mirivio.staff.feature.waiter.presentation

import ro.mirivio.staff.feature.waiter.domain.model.SessionPayment
import ro.mirivio.staff.feature.waiter.domain.model.TableBill

/**
 * Starea cardului „Factura" din detaliul mesei.
 */
data class TableBillUiState(
    val open: Boolean = false,
    val loading: Boolean = false,
    val bill: TableBill? = null,
    val payments: List<SessionPayment> = emptyList(),
    val busy: Boolean = false,
    val error: String? = null,
    val sessionExpired: Boolean = false,
    /** Factură respinsă fiscal. */
    val fiscalError: FiscalFailure? = null,
    val confirming: PaymentConfirmation? = null,
    val splitParts: List<Double> = emptyList(),
    val closed: Boolean = false,
    /** Motivul închiderii (gol = fără motiv). */
    val closeReason: String = "",
    /** `true` după ce o încasare a fost pusă la coadă. */
    val queuedPayment: Boolean = false,
    val queuedReason: String? = null,
    /** Câte încasări au reușit. */
    val incasariReusite: Int = 0,
) {
    /** Factura e acoperită integral. */
    val canClose: Boolean get() = bill?.isCovered == true

    /** Motivul de închidere e cerut doar pe o factură fără valuri (`hasWaves`). */
    val needsCloseReason: Boolean get() = bill?.hasWaves == false

    /**
     * Null when no reason is required or the trimmed text is blank; otherwise the trimmed reason
     * is sent, e.g. "  abc  " becomes "abc".
     */
    val closeReasonForRequest: String?
        get() = closeReason.trim().takeIf { needsCloseReason && it.isNotEmpty() }

    /** Motivul, când e cerut, trebuie să aibă cel puțin [CLOSE_REASON_MIN] caractere. */
    val canSubmitClose: Boolean
        get() = !needsCloseReason || closeReason.trim().length >= CLOSE_REASON_MIN

    /** Câte caractere mai lipsesc până la minimul motivului. */
    val closeReasonRemaining: Int get() = (CLOSE_REASON_MIN - closeReason.trim().length).coerceAtLeast(0)

    /**
     * Suma rămasă de încasat (0 dacă factura lipsă).
     */
    val remaining: Double get() = bill?.remaining ?: 0.0

    /**
     * Indexul ultimei părți, care preia restul; `null` când există cel mult o
     * parte sau când prima și ultima parte sunt egale.
     */
    val absorbingPartIndex: Int?
        get() {
            val last = splitParts.lastIndex
            return when {
                // The size check runs first, so last() and first() are never called on an empty
                // list. Only the first and last parts are compared: [33.33, 33.33, 33.34] gives
                // index 2, while [50.0, 50.0] gives null.
                splitParts.size <= 1 || splitParts.last() == splitParts.first() -> null
                else -> last
            }
        }

    companion object {
        /**
         * Length is counted after trimming, so "  abc  " counts as 3 and leaves 7 remaining.
         */
        const val CLOSE_REASON_MIN: Int = 10
    }
}
