package ro.mirivio.staff.core.ui.components

/**
 * One product line of the order: quantity, name, its modifiers, the items
 * it includes and an optional note.
 */
data class PpbOrderLine(
    val quantity: Int,
    val name: String,
    val modifiers: List<PpbOrderLineModifier> = emptyList(),
    val included: List<String> = emptyList(),
    val note: String? = null,
    /** To-go. */
    val takeaway: Boolean = false,
)
