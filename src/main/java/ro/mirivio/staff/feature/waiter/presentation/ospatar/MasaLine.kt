package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.core.ui.ospatar.OspatarLineState
import ro.mirivio.staff.feature.waiter.domain.model.WaveLineGarnish

// O linie din comanda unei mese, așa cum o afișăm în lista liniilor.
data class MasaLine(
    val id: String,
    val quantity: Int,
    val name: String,
    val note: String?,
    val grams: String?,
    val price: Double,
    val state: OspatarLineState,
    val minutes: Int? = null,
    val reason: String? = null,
    val suggestedProductId: String? = null,
    val anulata: Boolean = false,
    val modificatori: List<String> = emptyList(),
    val garnitura: WaveLineGarnish? = null,
    val size: String? = null,
)
