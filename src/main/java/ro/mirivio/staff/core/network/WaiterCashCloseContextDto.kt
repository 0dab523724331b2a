package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Contextul pentru inchiderea casei de catre ospatar:
 *   - opened_at: momentul de inceput (poate lipsi)
 *   - payments_count: numarul de plati
 *   - recipients: lista destinatarilor
 */
@Serializable
data class WaiterCashCloseContextDto(
    val opened_at: String? = null,
    val payments_count: Int = 0,
    val recipients: List<CashRecipientDto> = emptyList(),
)
