package ro.mirivio.staff.core.ui.components

/**
 * One modifier of a PpbOrderLine; treated as free text unless chosen.
 */
data class PpbOrderLineModifier(
    val text: String,
    /** true = sign "+" (added); false = sign "−" (removed). */
    val added: Boolean,
    /** Catalog pick: part of the identity of the item like the product name,
     *  not free text. */
    val chosen: Boolean = false,
)
