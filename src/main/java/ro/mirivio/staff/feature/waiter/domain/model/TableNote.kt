package ro.mirivio.staff.feature.waiter.domain.model

/** One note of a table's bill. [wantsInvoice] is the customer's invoice request flag. */
data class TableNote(
    val id: String,
    val label: String,
    val position: Int,
    val amount: Double,
    val paid: Double,
    val wantsInvoice: Boolean,
    val allocations: List<NoteAllocation>
)
