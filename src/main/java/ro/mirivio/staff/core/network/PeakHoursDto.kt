/*
 * Holds a peak-hours payload for kotlinx.serialization, whose snake_case property names are used
 * directly as the JSON keys.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Decoding fails if window, totals, hours_scope or sufficient is missing, since they have no
 * defaults; other fields fall back to null or empty lists.
 */
@Serializable
data class PeakHoursDto(
    val window: PeakWindowDto,
    val totals: PeakTotalsDto,
    val hours_scope: String,
    val open_hours: PeakOpenHoursDto? = null,
    val hours: List<PeakHourDto> = emptyList(),
    val peak: PeakTopDto? = null,
    val peaks: List<PeakTopDto> = emptyList(),
    val gaps: List<PeakGapDto> = emptyList(),
    val sufficient: Boolean,
    val rules: PeakRulesDto? = null,
    val demo_disclosure: OwnerDemoDisclosureDto? = null,
)
