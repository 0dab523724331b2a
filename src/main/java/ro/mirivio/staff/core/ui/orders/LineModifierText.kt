package ro.mirivio.staff.core.ui.orders

import ro.mirivio.staff.core.network.AddedDto
import ro.mirivio.staff.core.network.ChangedDto
import ro.mirivio.staff.core.network.IncludedDto
import ro.mirivio.staff.core.ui.StaffFormatters

/**
 * Renders a line's persisted modifiers as the crew reads them on the ticket.
 *
 * Pure formatting of persisted data — no pricing, no validation.
 */
object LineModifierText {

    /** "Fără ceapă", "200g Pui", "Mărimea: Mare 35 cm". */
    fun chosen(changed: ChangedDto): String {
        // A non-blank persisted label wins as is; name, portion and group are only a fallback.
        changed.label?.takeIf { it.isNotBlank() }?.let { return it }
        // Fallback for rows without a label: compose a plain display string
        // from name, portion and group.
        val core = buildString {
            append(changed.name)
            changed.portion?.takeIf { it.isNotBlank() }?.let { e ->
                append(" ").append(e)
            }
        }
        // A blank group is treated as absent, e.g. "Mare 35 cm" rather than ": Mare 35 cm".
        return changed.group?.takeIf { it.isNotBlank() }?.let { "$it: $core" } ?: core
    }

    /**
     * A paid chosen option's surcharge, or `null` for a free one.
     * price * qty (qty at least 1) is the persisted line aggregate.
     */
    fun surcharge(changed: ChangedDto): String? {
        // A qty of 0 or less counts as 1, e.g. price 2.5 with qty 0 gives 2.5.
        val total = changed.price * changed.qty.coerceAtLeast(1)
        // Totals at or below 0.004 count as free, so float residue never shows a surcharge.
        return if (total > 0.004) "+${StaffFormatters.lei(total)}" else null
    }

    /** [chosen] plus the surcharge suffix when the option is paid. */
    fun chosenWithPrice(changed: ChangedDto): String =
        surcharge(changed)?.let { "${chosen(changed)} · $it" } ?: chosen(changed)

    /** A customer addition: "Sos usturoi ×2". */
    fun added(added: AddedDto): String = buildString {
        append(added.name)
        added.portion?.takeIf { it.isNotBlank() }?.let { portion -> append(" ").append(portion) }
        // Qty 1 or less gets no multiplier suffix.
        if (added.qty > 1) append(" ×").append(added.qty)
    }

    /** A removed default: "Ceapă" or "Ceapă 50g". */
    fun included(included: IncludedDto): String = buildString {
        append(included.name)
        included.amount?.takeIf { it.isNotBlank() }?.let { amount -> append(" ").append(amount) }
    }
}
