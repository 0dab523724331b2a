package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.feature.waiter.domain.model.PaymentMethod

/**
 * O portiune a unei impartiri de plata: ce metoda, cati lei.
 */
data class IncasarePeMetoda(
    val method: PaymentMethod,
    val suma: Double,
)
