package ro.mirivio.staff.core.printing

import kotlinx.serialization.Serializable

/** O zonă a bonului: secțiunea, eticheta și liniile ei. */
@Serializable
data class TicketZone(
    val section: String = "",
    val label: String = "",
    val lines: List<TicketLine> = emptyList(),
)
