/*
 * Serializable draft for one table session; missing lines, subtotal, total and has_unavailable
 * decode to empty, zero or false.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class TableDraftDto(
    val table_session_id: String,
    val lines: List<TableDraftLineDto> = emptyList(),
    val subtotal: Double = 0.0,
    val total: Double = 0.0,
    val has_unavailable: Boolean = false,
)
