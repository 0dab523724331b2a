/*
 * Serializable table note record carrying its amounts, paid total, invoice flag and allocations.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from decoded input.
 */
@Serializable
data class TableNoteDto(
    val id: String,
    val label: String,
    val position: Int = 0,
    val amount: Double = 0.0,
    val paid: Double = 0.0,
    val wants_invoice: Boolean = false,
    val allocations: List<NoteAllocationDto> = emptyList(),
)
