/*
 * Serializable request body for a handover: a list of payments plus optional settlement, cash
 * received, note, location with accuracy, cause and app version details.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/**
 * The opt-in is needed because EncodeDefault is experimental; it keeps payments in the output even
 * when empty, while the null-default fields follow the format's default-encoding setting.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class HandoverRequestDto(
    @EncodeDefault
    val payments: List<HandoverPaymentDto> = emptyList(),
    val settlement: HandoverSettlementDto? = null,
    val cash_received: Double? = null,
    val note: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val accuracy_m: Int? = null,
    val cause: String? = null,
    val app_version: String? = null,
    val version_code: Int? = null,
)
