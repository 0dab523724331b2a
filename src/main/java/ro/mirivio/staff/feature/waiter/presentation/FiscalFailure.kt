package ro.mirivio.staff.feature.waiter.presentation

import ro.mirivio.staff.feature.waiter.domain.model.PaymentIntent

/** Mesajul unui eșec fiscal, împreună cu intenția de plată asociată. */
data class FiscalFailure(val message: String, val intent: PaymentIntent)
