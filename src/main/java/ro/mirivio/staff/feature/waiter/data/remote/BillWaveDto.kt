/*
 * Serializable order wave: order id and number, wave number, status, total and its lines, which
 * default to an empty list when absent.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class BillWaveDto(
    val order_id: String,
    val order_number: String,
    val wave_number: Int,
    val status: String,
    val total: Double,
    val lines: List<BillLineDto> = emptyList(),
)
