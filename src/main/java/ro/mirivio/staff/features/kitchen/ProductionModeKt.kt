@file:JvmName("ProductionModeKt")

package ro.mirivio.staff.features.kitchen

import ro.mirivio.staff.core.network.OrderDetailDto
import ro.mirivio.staff.core.network.OrderLineDto

/** Client-side section grouping for the Bucătărie/Bar mode views. */

val SECTION_LABELS = mapOf(
    "kitchen" to "Bucătărie",
    "bar" to "Bar",
    "dessert" to "Desert",
)

/**
 * Lines with no section count as kitchen, so KITCHEN shows them and BAR never does.
 */
fun sectionOf(line: OrderLineDto): String = line.section ?: "kitchen"

/** Distinct sections present on an order, taken from the dedicated
 *  `sections[]` array; when that array is empty, presence detection falls
 *  back to the per-line `section` fields. */
fun OrderDetailDto.presentSections(): Set<String> {
    val fromCards = sections.map { it.section }.toSet()
    return fromCards.ifEmpty { lines.mapNotNull { it.section }.toSet() }
}

/** Slices an order down to the given mode's lines. For a mode that does not
 *  drive the workflow, null if the order has no section for this mode
 *  (e.g. a pure-bucătărie order never shows on the Bar mode).
 *
 *  Presence (does this order belong in the mode?) comes from [presentSections];
 *  the bucketing (which lines are shown) from each line's own section. */
fun OrderDetailDto.forMode(mode: ProductionMode): OrderDetailDto? {
    // A workflow-driving mode keeps every order, even when no lines survive the filter below.
    if (!mode.drivesWorkflow && presentSections().none { it in mode.sections }) return null
    val scoped = lines.filter { sectionOf(it) in mode.sections }
    return copy(lines = scoped)
}

/** True if the given section is marked ready on this order. */
fun OrderDetailDto.sectionReady(section: String): Boolean =
    sections.any { it.section == section && it.ready }
