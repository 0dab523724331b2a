package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so keys missing from the JSON decode without failing.
 */
@Serializable
data class CashSessionDto(
    val opened_at: String? = null,
    val closed_at: String? = null,
    val expected: Double = 0.0,
    val handed_over: Double? = null,
    val difference: Double? = null,
    val note: String? = null,
    val entries: List<CashEntryDto> = emptyList(),
    /** Marcajul retragerii de la sertar de peste zi (null = fără). */
    val safe_drop_at: String? = null
)
