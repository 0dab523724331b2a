package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.feature.waiter.data.offline.OutboxEntry

/** Starea ecranului "Cont": tura, incasari, mese deschise, coada. */
data class ContUiState(
    val name: String = "",
    val role: String = "",
    val shiftName: String? = null,
    val collectedTotal: Double = 0.0,
    val card: Double = 0.0,
    val cashToHandOver: Double = 0.0,
    val openTables: List<String> = emptyList(),
    val queue: List<OutboxEntry> = emptyList(),
    val isTestDevice: Boolean = false,
    val stergereEsuata: String? = null
)
