package ro.mirivio.staff.feature.waiter.domain.model

/** One line inside a table's order. */
data class TableDraftLine(
    val lineKey: String,
    val productId: String,
    val variantId: String?,
    val name: String,
    val configLabel: String?,
    val variantName: String?,
    val options: List<TableDraftOption>,
    /** Modifier refs as pairs of ids. Empty when not recoverable, in which
     *  case a line with options cannot be rebuilt. */
    val optionIds: List<Pair<Int, Int>> = emptyList(),
    val quantity: Int,
    val unitPrice: Double,
    val lineTotal: Double,
    val available: Boolean,
    /** Optional line note. */
    val note: String? = null,
    val takeaway: Boolean = false,
    /** Id of the [TableNote] this line is assigned to, if any. */
    val tableNoteId: String? = null,
    val sizeLabel: String? = null,
) {
    /** A line can be rebuilt when it has no options or its option refs were kept. */
    val canRebuild: Boolean get() = options.isEmpty() || optionIds.isNotEmpty()
}
