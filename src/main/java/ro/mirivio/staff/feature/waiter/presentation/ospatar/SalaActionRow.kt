/*
 * Pairs a table's id and code with a kind, a text, the minutes waited and a mine flag.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

data class SalaActionRow(
    val tableId: String,
    val tableCode: String,
    val kind: SalaActionKind,
    val text: String,
    val waitedMinutes: Int,
    val mine: Boolean,
)
