/*
 * Carries a table session's note totals and coverage flag; snake_case property names are used
 * directly as serialized keys.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class TableNotesDto(
    val table_session_id: String,
    val total: Double,
    val unallocated: Double,
    val all_notes_covered: Boolean,
    val notes: List<TableNoteDto> = emptyList(),
)
