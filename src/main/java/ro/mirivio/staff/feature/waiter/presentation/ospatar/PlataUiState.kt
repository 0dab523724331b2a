package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.feature.waiter.domain.model.PaymentMethod

/** State-ul afișat în ecranul Plată. */
data class PlataUiState(
    val noteLabel: String = "",
    val due: Double? = null,
    val method: PaymentMethod = PaymentMethod.CASH,
    val received: Double? = null,
    /** Prima parte din finalizarea parțială. */
    val firstPart: Double? = null,
    val mixed: Boolean = false,
    val wantsInvoice: Boolean = false,
    val invoiceEnabled: Boolean = false,
    val notesLeft: Int = 0,
    val error: String? = null,
    val sessionExpired: Boolean = false,
    val dateDeLa: String? = null,
)
