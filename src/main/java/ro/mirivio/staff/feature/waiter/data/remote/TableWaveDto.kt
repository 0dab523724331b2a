/*
 * Describes one wave of a table order and its lines, mapped field by field through
 * kotlinx.serialization.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * Only id, public_id, order_number, status and total are required; decoding fails if any is
 * absent, while the other fields fall back to their defaults.
 */
@Serializable
data class TableWaveDto(
    val id: String,
    val public_id: String,
    val order_number: String,
    val status: String,
    val total: Double,
    val placed_at: String? = null,
    val lines: List<TableWaveLineDto> = emptyList(),
    val wave_number: Int? = null,
    val ticket_printed: Boolean = false,
    val cancelled_by: String? = null,
    val cancelled_at: String? = null,
    val table_session_id: String? = null,
)
