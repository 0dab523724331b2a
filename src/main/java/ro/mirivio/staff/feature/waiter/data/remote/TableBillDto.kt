/*
 * Carries one table session's bill for kotlinx.serialization; every field except the session id
 * falls back to zero, empty or false when absent.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * The snake_case property names are used directly as the serialized keys.
 */
@Serializable
data class TableBillDto(
    val table_session_id: String,
    val waves: List<BillWaveDto> = emptyList(),
    val total: Double = 0.0,
    val paid: Double = 0.0,
    val remaining: Double = 0.0,
    val overpaid: Double = 0.0,
    val vat_amount: Double = 0.0,
    val vat_rate: Double = 0.0,
    val is_covered: Boolean = false,
)
