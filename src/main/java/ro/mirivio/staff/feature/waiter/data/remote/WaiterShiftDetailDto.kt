/*
 * Holds the decoded detail payload for one waiter shift, bundling the shift with its membership,
 * abilities, team, headcount, areas, stations and versions.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * Absent JSON keys fall back to the null or empty defaults, but shift and versions have none, so
 * decoding fails without them.
 */
@Serializable
data class WaiterShiftDetailDto(
    val shift: WaiterShiftDto,
    val membership: WaiterMembershipDto? = null,
    val abilities: List<String> = emptyList(),
    val team_summary: List<WaiterTeamMemberDto>? = null,
    val headcount: Map<String, Int> = emptyMap(),
    val service_areas: List<WaiterAreaSummaryDto> = emptyList(),
    val production_stations: List<WaiterStationDto> = emptyList(),
    val versions: WaiterVersionsDto
)
