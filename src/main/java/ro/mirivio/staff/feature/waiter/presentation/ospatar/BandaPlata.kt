package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** Mesajul benzii și acțiunea ei. */
data class BandaPlata(val mesaj: String, val actiune: ActiuneBanda)
